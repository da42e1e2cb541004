package com.raltalor.purple.android.app.purple.about;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.h.util.AndroidUtils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import de.psdev.licensesdialog.model.Notice;

import java.util.ArrayList;
import java.util.List;

class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder> {

    private final LayoutInflater inflater;

    /**
     * A PublishSubject delivers only to subscribers present at the time of a click, so clicks made
     * before clickEvents is subscribed are lost.
     */
    private final PublishSubject<Notice> clickEvents = PublishSubject.create();

    private final List<Notice> notices = new ArrayList<>();

    LicenseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    Observable<Notice> clickEvents() {
        // hide returns a plain Observable, so callers cannot cast it back to the subject and push
        // their own clicks.
        return clickEvents.hide();
    }

    @Override
    public LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LicenseViewHolder.create(inflater, parent);
    }

    @Override
    public void onBindViewHolder(LicenseViewHolder holder, int position) {
        Notice notice = notices.get(position);
        holder.bind(notice);
        // The listener captures this row's notice at bind time. Rebinding a recycled holder
        // replaces the listener, so a click always reports the notice currently shown.
        holder.itemView.setOnClickListener(view -> clickEvents.onNext(notice));
    }

    public void setNotices(List<Notice> newNotices) {
        notices.clear();
        // Copying keeps later changes to the caller's list from affecting the adapter.
        // notifyDataSetChanged is needed because the whole content is swapped.
        notices.addAll(newNotices);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public static class LicenseViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        private final TextView copyrightView;

        private final TextView urlView;

        public static LicenseViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = inflater.inflate(LayoutIds.item_license, parent, false);
            return new LicenseViewHolder(view);
        }

        LicenseViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) ViewUtils.findViewById(itemView, ViewIds.notice_name);
            copyrightView = (TextView) ViewUtils.findViewById(itemView, ViewIds.notice_copyright);
            urlView = (TextView) ViewUtils.findViewById(itemView, ViewIds.notice_url);
            urlView.setPaintFlags(urlView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        void bind(Notice notice) {
            String nameText = notice.getName();
            String copyrightText = notice.getCopyright();
            String urlText = notice.getUrl();

            nameView.setText(AndroidUtils.parseHtml(nameText));

            if (!TextUtils.isEmpty(copyrightText)) {
                copyrightView.setText(AndroidUtils.parseHtml(copyrightText));
                copyrightView.setVisibility(View.VISIBLE);
            } else {
                copyrightView.setVisibility(View.GONE);
            }

            urlView.setText(urlText);
            urlView.setOnClickListener(view -> {
                // The cast works only because each row's context is the context passed to
                // LicenseAdapter; AppInfoActivity passes itself.
                ActivityUtils.openUrlInCustomTab((Activity) this.itemView.getContext(), urlText);
            });
        }
    }

}

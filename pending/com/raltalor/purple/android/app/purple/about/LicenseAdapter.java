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

import io.reactivex.o0.b;
import io.reactivex.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows license notices and publishes row clicks as a stream.
 */
class LicenseAdapter extends RecyclerView.g_2<LicenseAdapter.LicenseViewHolder> {

    private final LayoutInflater inflater;

    private final b<i.a.b.e.a> clickEvents = b.f();

    private final List<i.a.b.e.a> notices = new ArrayList<>();

    LicenseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    q<i.a.b.e.a> clickEvents() {
        // Callers get the stream only, so they cannot push events into the subject.
        return clickEvents.hide();
    }

    @Override
    public LicenseViewHolder x(ViewGroup parent, int viewType) {
        return LicenseViewHolder.create(inflater, parent);
    }

    @Override
    public void v(LicenseViewHolder holder, int position) {
        i.a.b.e.a notice = notices.get(position);
        holder.bind(notice);
        // The listener is set again on every bind, so a recycled row reports the notice it
        // currently shows.
        holder.Y.setOnClickListener(view -> clickEvents.onNext(notice));
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter, then
     * redraws everything.
     */
    public void setNotices(List<i.a.b.e.a> newNotices) {
        notices.clear();
        notices.addAll(newNotices);
        m();
    }

    @Override
    public int h() {
        return notices.size();
    }

    public static class LicenseViewHolder extends RecyclerView.d0 {

        private final TextView nameView;

        private final TextView copyrightView;

        private final TextView urlView;

        public static LicenseViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(LayoutIds.item_license, parent, false);
            return new LicenseViewHolder(view);
        }

        LicenseViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) ViewUtils.findViewById(itemView, ViewIds.notice_name);
            copyrightView = (TextView) ViewUtils.findViewById(itemView, ViewIds.notice_copyright);
            urlView = (TextView) ViewUtils.findViewById(itemView, ViewIds.notice_url);
            // Underline makes the URL look like a link.
            urlView.setPaintFlags(urlView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        void bind(i.a.b.e.a notice) {
            String nameText = notice.c();
            String copyrightText = notice.a();
            String urlText = notice.d();

            nameView.setText(AndroidUtils.parseHtml(nameText));

            if (!TextUtils.isEmpty(copyrightText)) {
                copyrightView.setText(AndroidUtils.parseHtml(copyrightText));
                copyrightView.setVisibility(View.VISIBLE);
            } else {
                copyrightView.setVisibility(View.GONE);
            }

            urlView.setText(urlText);
            urlView.setOnClickListener(view -> {
                // Assumes the row's context is an Activity; the cast fails for any other context.
                ActivityUtils.openUrlInCustomTab((Activity) this.Y.getContext(), urlText);
            });
        }
    }

}

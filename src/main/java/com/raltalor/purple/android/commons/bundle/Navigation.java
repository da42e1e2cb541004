/*
 * Holds a navigation's type and its ordered nodes. It is read from XML by Simple XML or built by
 * ContentBundleBuilder, and passed between Android components as a Parcelable whose layout is the
 * type string followed by a typed list of nodes.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A navigation of a content bundle or of the app menu, e.g. of type "toc", "default" or
 * "app_menu", with its nodes in display order.
 */
@Root(strict = false)
public class Navigation implements Parcelable {

  @Attribute(name = "type", required = false)
  private String type;

  @ElementList(inline = true, entry = "node", required = false)
  private List<NavigationNode> navigationNodes = new ArrayList<>();

  public static final Creator<Navigation> CREATOR = new Creator<Navigation>() {
    @Override
    public Navigation createFromParcel(final Parcel source) {
      return new Navigation(source);
    }

    @Override
    public Navigation[] newArray(final int size) {
      return new Navigation[size];
    }
  };

  public Navigation() {
    // empty constructor required for reading a content bundle xml
  }

  public Navigation(final String type, final List<NavigationNode> navigationNodes) {
    this.type = type;
    // Copies the list, so later changes to the caller's list do not reach this navigation; a null
    // list fails here.
    this.navigationNodes = new ArrayList<>(navigationNodes);
  }

  private Navigation(final Parcel in) {
    type = in.readString();
    // readTypedList fills the list in place, so this depends on the field initialiser having
    // created the empty list before the constructor body runs.
    in.readTypedList(navigationNodes, NavigationNode.CREATOR);
  }

  public String getType() {
    return type;
  }

  public List<NavigationNode> getNavigationNodes() {
    // Returns the live list, so a caller that changes it changes this navigation.
    return navigationNodes;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || Navigation.class != o.getClass()) {
      return false;
    }
    final Navigation that = (Navigation) o;
    // List equality depends on order, so the same nodes in a different order make a different
    // navigation.
    return Objects.equals(type, that.type) && Objects.equals(navigationNodes, that.navigationNodes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, navigationNodes);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(type);
    dest.writeTypedList(navigationNodes);
  }
}

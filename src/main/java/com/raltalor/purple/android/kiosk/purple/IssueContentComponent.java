package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment;

/**
 * Subcomponent scoped to one issue's content. The URL and id are bound when it is built.
 */
public interface IssueContentComponent {

  /**
   * Both setters must be called before build() so the bound values exist.
   */
  interface Builder {

    IssueContentComponent build();

    /**
     * Sets the content url.
     *
     * @param contentUrl the content url
     * @return the builder
     */
    Builder setContentUrl(String contentUrl);

    /**
     * Sets the issue id.
     *
     * @param issueId the issue id
     * @return the builder
     */
    Builder setIssueId(String issueId);
  }

  /**
   * Injects the given search fragment.
   *
   * @param kioskSearchFragment the kiosk search fragment
   */
  void inject(KioskSearchFragment kioskSearchFragment);
}

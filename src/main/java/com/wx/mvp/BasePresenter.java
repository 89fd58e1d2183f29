/*
 * Holds the view a presenter reports to; setView attaches it, and after detachView getView returns
 * null.
 */
package com.wx.mvp;

/**
 * <pre>
 *     desc   : Presenter基类
 * </pre>
 */

public abstract class BasePresenter<V extends LoginView> {

  public V view;

  public void setView(V view) {
    this.view = view;
  }

  public V getView() {
    return view;
  }

  public void detachView() {
    if (view != null) {
      view = null;
    }
  }

}

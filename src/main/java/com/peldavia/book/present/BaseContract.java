/*
 * Contracts for a presenter that attaches and detaches a typed view.
 */
package com.peldavia.book.present;

public interface BaseContract {

  interface BasePresenter<T>{
    void attachView(T view);

    void detachView();
  }

  interface BaseView{

    void complete();

    void showError();
  }
}

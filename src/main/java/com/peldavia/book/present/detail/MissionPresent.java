/*
 * Presenter for MissionActivity that loads mission state, claims tickets, loads book tickets and
 * handles daily sign-in. Each method makes one login-service request, runs it through XApi's
 * scheduler and API transformers, binds it to the view's lifecycle so the callback stops when the
 * screen ends, and then hands the response to a view method. addTickects calls getTaskState again
 * after a successful claim so the mission list is refreshed. In getBookTickets a result of "-100"
 * logs the user out locally instead of showing tickets. Most failures surface as a single toast,
 * but getSignIn ignores failures.
 */
package com.peldavia.book.present.detail;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.MainActivity;
import com.peldavia.book.activity.detail.MissionActivity;
import com.peldavia.book.bean.SigninRecordBean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.mine.MissionBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class MissionPresent extends XPresent<MissionActivity> {
  /**
   * Only the bean's getData() payload reaches showNext, not the whole MissionBean.
   */
  public void getTaskState(String user_id){
    Api.getLoginService()
        .getTaskState(user_id)
        .compose(XApi.<MissionBean>getScheduler())
        .compose(XApi.<MissionBean>getApiTransformer())
        .compose(getV().<MissionBean>bindToLifecycle())
        .subscribe(new ApiSubcriber<MissionBean>() {
          @Override
          protected void onFail(NetError error) {
            ToastUtils.showSingleToast(error.getMessage());
          }

          @Override
          public void onNext(MissionBean missionBean) {
            getV().showNext(missionBean.getData());
          }
        });
  }
  /**
   * user_id is final so the anonymous subscriber can capture it for the follow-up getTaskState
   * call.
   */
  public void addTickects(final String user_id, String book_id, String ticket_id){
    // The time is computed once and used both as the request value and as the input to
    // StringUtils.getCSRF, so the token is always derived from the exact time that is sent.
    String time = FormatUtils.getSystemTime(MainActivity.offset);
    Api.getLoginService()
        .addTickets(user_id, ticket_id, book_id, time,
            StringUtils.getCSRF(time))
        .compose(XApi.<IsexistBean>getScheduler())
        .compose(XApi.<IsexistBean>getApiTransformer())
        .compose(getV().<IsexistBean>bindToLifecycle())
        .subscribe(new ApiSubcriber<IsexistBean>() {
          @Override
          protected void onFail(NetError e) {
            ToastUtils.showSingleToast(e.getMessage());
          }

          @Override
          public void onNext(IsexistBean object) {
            ToastUtils.showSingleToast(object.getMsg());
            // Reloads mission state after the server's message is shown, so the view reflects the
            // claimed ticket without a manual refresh.
            getTaskState(user_id);
          }
        });
  }
  /**
   * Uses the two-argument getBookTicket with no page, unlike BookTicketPresent, which sends a page
   * number.
   */
  public void getBookTickets(final String user_id, final String type) {
    Api.getLoginService()
        .getBookTicket(user_id, type)
        .compose(XApi.<BookTicketBean>getApiTransformer())
        .compose(XApi.<BookTicketBean>getScheduler())
        .compose(getV().<BookTicketBean>bindToLifecycle())
        .subscribe(new ApiSubcriber<BookTicketBean>() {
          @Override
          protected void onFail(NetError e) {
            ToastUtils.showSingleToast("获取书票信息失败");
          }

          @Override
          public void onNext(BookTicketBean bookTicketBean) {
            // "-100" is handled as a lost session: clear the stored login and notify listeners,
            // and never pass the bean to LoadTicket.
            if (bookTicketBean.getResult().equals("-100")) {
              SharedPreferences sharedPreferences =
                  getV().getSharedPreferences("user", Context.MODE_PRIVATE);
              // Each key is written with its own editor and apply(). The result is login_state
              // false, uuid "0" and an empty token.
              sharedPreferences.edit().putBoolean("login_state", false).apply();
              sharedPreferences.edit().putString("uuid", "0").apply();
              sharedPreferences.edit().putString("token", "").apply();
              // apply() updates the in-memory preferences at once, so subscribers to
              // UpUserInfoEvent(false) already read the cleared values.
              BusProvider.getBus().post(new UpUserInfoEvent(false));
            } else {
              getV().LoadTicket(bookTicketBean);
            }
          }
        });
  }

  public void setSignIn(String user_id,String token){
    Api.getLoginService()
        .setSignIn(user_id,token)
        .compose(XApi.<IsexistBean>getScheduler())
        .compose(XApi.<IsexistBean>getApiTransformer())
        .compose(getV().<IsexistBean>bindToLifecycle())
        .subscribe(new ApiSubcriber<IsexistBean>() {
          @Override
          protected void onFail(NetError error) {
            ToastUtils.showSingleToast(error.getMessage());
          }

          @Override
          public void onNext(IsexistBean isexistBean) {
            // Unlike getTaskState, the whole IsexistBean is passed, so the view decides what the
            // result code means.
            getV().setSign(isexistBean);
          }
        });

  }
  /**
   * Failures are swallowed, so load is only called when the sign-in record arrives.
   */
  public void getSignIn(String user_id,String token){
    Api.getLoginService()
        .getSignin(user_id,token)
        .compose(XApi.<SigninRecordBean>getScheduler())
        .compose(XApi.<SigninRecordBean>getApiTransformer())
        .compose(getV().<SigninRecordBean>bindToLifecycle())
        .subscribe(new ApiSubcriber<SigninRecordBean>() {
          @Override
          protected void onFail(NetError error) {

          }

          @Override
          public void onNext(SigninRecordBean signinRecordBean) {

            getV().load(signinRecordBean);
          }
        });
  }
}

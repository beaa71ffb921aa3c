package com.peldavia.book.present.login;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.peldavia.book.activity.login.UserMsgActivity;

/**
 * Describe: 个人资料修改
 */

public class UserMsgPresent extends XPresent<UserMsgActivity> {
}

package com.peldavia.book.bean;

/**
 * Only its class object is used, as a lock.
 */
public class DownloadBean {
}

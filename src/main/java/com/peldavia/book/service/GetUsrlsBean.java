/*
 * Parses a JSON chapter list with Gson. The top-level object holds a List array, and each entry
 * becomes a ListBean with a chapter id, a title and a url.
 */
package com.peldavia.book.service;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peldavia.book.bean.base.Base;

import java.util.List;

public class GetUsrlsBean extends Base {

    /**
     * Maps the JSON key List to this field; without the annotation, Gson would look for a key
     * named ListX.
     */
    @SerializedName("List")
    private List<ListBean> ListX;

    public static GetUsrlsBean objectFromData(String str) {

        return new Gson().fromJson(str, GetUsrlsBean.class);
    }

    public List<ListBean> getList() {
        return ListX;
    }

    public void setList(List<ListBean> ListX) {
        this.ListX = ListX;
    }

    public static class ListBean {

        /**
         * Gson matches these fields by their exact names, so the JSON keys must be Chapter_id,
         * Title and Url with this capitalisation.
         */
        private String Chapter_id;
        private String Title;
        private String Url;

        /**
         * Parses a single entry on its own and creates a new Gson instance on each call.
         */
        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        public String getChapter_id() {
            return Chapter_id;
        }

        public void setChapter_id(String Chapter_id) {
            this.Chapter_id = Chapter_id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}

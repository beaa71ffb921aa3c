package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

import java.util.List;

/**
 * Sources of one book: data_success lists the sites that answered, data_failure those that did not.
 */
public class ChangeHttpWithFailedBean extends Base {
    private List<DataSuccessBean> data_success;
    private List<DataFailureBean> data_failure;

    public List<DataSuccessBean> getData_success() {
        return data_success;
    }

    public List<DataFailureBean> getData_failure() {
        return data_failure;
    }

    public static class DataSuccessBean {
        private String book_url;
        private String last_update_content;
        private String last_update_time;
        private ItemBean item;
        private SourceBean source;

        public String getBook_url() {
            return book_url;
        }

        public String getLast_update_content() {
            return last_update_content;
        }

        public String getLast_update_time() {
            return last_update_time;
        }

        public ItemBean getItem() {
            return item;
        }

        public SourceBean getSource() {
            return source;
        }
    }

    public static class DataFailureBean {
        private String book_url;
        private String last_update_content;
        private String last_update_time;
        private SourceBean source;

        public String getBook_url() {
            return book_url;
        }

        public String getLast_update_content() {
            return last_update_content;
        }

        public String getLast_update_time() {
            return last_update_time;
        }

        public SourceBean getSource() {
            return source;
        }
    }

    public static class SourceBean {
        private String source_id;
        private String name;
        private String site_url;
        private String encoding;
        private String reg_content;
        private String reg_title;
        private String replace_content;
        private String replace_title;
        private String reg_next_page;

        public String getSource_id() {
            return source_id;
        }

        public String getName() {
            return name;
        }

        public String getSite_url() {
            return site_url;
        }

        public String getEncoding() {
            return encoding;
        }

        public String getReg_content() {
            return reg_content;
        }

        public String getReg_title() {
            return reg_title;
        }

        public String getReplace_content() {
            return replace_content;
        }

        public String getReplace_title() {
            return replace_title;
        }

        public String getReg_next_page() {
            return reg_next_page;
        }
    }

    public static class ItemBean {
        private String chapter_id;

        public String getChapter_id() {
            return chapter_id;
        }
    }
}

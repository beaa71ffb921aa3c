package com.peldavia.book.bean.read;

import java.io.Serializable;

public class Recommend {

    /**
     * A book as handed between the shelf, the detail page and the reader (through Bundles).
     */
    public static class RecommendBooks implements Serializable {
        public String _id;
        public String title;
        public String author;
        public String cover;
        public String shortIntro;
        public String lastChapter;
        public String updated;
        public int chaptersCount;
        public int latelyFollower;
        public float retentionRatio;
        public int isFav;
        public boolean isFromSD;
    }
}

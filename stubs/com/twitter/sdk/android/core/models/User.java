// Stand-in for Twitter Kit's User model (not served by any registry): the fields the login
// callers read. The stand-in never makes one, since nobody is signed in.
package com.twitter.sdk.android.core.models;

public class User {
    public long id;
    public String name;
    public String screenName;
    public String profileImageUrl;
    public String profileBannerUrl;
    public String createdAt;
    public String description;
    public String email;
    public int friendsCount;
}

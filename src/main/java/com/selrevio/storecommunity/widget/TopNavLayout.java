/*
 * Keeps one of a list of nav views as current and reports each selection to an optional listener.
 * Picking a different nav focuses it, unfocuses the rest and gives every nav the requested arrow
 * direction, while picking the current nav again only flips its arrow. The list has to be set
 * through setNavs before selecting by index does anything.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class TopNavLayout extends LinearLayout {
    private List<TopNavView> navs;

    private OnNavChangeLisnter navChangeLisnter;

    public TopNavView currentNav;

    public TopNavLayout(Context context) {
        super(context);
    }

    public TopNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavs(List<TopNavView> navs) {
        this.navs = navs;
    }

    /**
     * Does nothing until setNavs is called; an index outside the list throws from List.get.
     */
    public void setCurrentNav(int index, boolean isUp) {
        if (navs == null) {
            return;
        }
        setCurrentNav(navs.get(index), isUp);
    }

    public void setCurrentNav(TopNavView nav, boolean isUp) {
        if (nav == null) {
            return;
        }
        // Selecting the already current nav toggles its up/down state
        if (currentNav != null && currentNav.navTag.equals(nav.navTag)) {
            currentNav.setUpOrDown(!currentNav.isUp);
        } else {
            currentNav = nav;
            // currentNav must be assigned first because controllNav finds the nav to focus by
            // comparing tags against it.
            controllNav(isUp);
        }
        // Fires on toggles as well as changes, passing the nav's stored isUp as it stands after
        // the update.
        if (navChangeLisnter != null) {
            navChangeLisnter.onNavChange(currentNav, currentNav.isUp);
        }
    }

    private void controllNav(boolean isUp) {
        if (navs == null || navs.size() <= 0) {
            return;
        }
        for (TopNavView nav : navs) {
            if (nav.navTag.equals(currentNav.navTag)) {
                nav.setNavFocused(true);
            } else {
                nav.setNavFocused(false);
            }
            nav.setUpOrDown(isUp);
        }
    }

    public void setNavChangeLisnter(OnNavChangeLisnter navChangeLisnter) {
        this.navChangeLisnter = navChangeLisnter;
    }

    public interface OnNavChangeLisnter {
        void onNavChange(TopNavView nav, boolean isUp);
    }


    public static class TopNavBean {
        public String navTag;
        public int navNameId;

        public TopNavBean(String navTag, int navNameId) {
            this.navTag = navTag;
            this.navNameId = navNameId;
        }
    }
}

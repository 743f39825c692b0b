/*
 * Stand-in for the Android Support Library's android.support.v7.app.ActionBarDrawerToggle: the
 * toolbar's navigation button, a plain white square, opens and closes the drawer.
 */
package android.support.v7.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    /**
     * The activity argument is ignored, and this toggle is never registered as the drawer's
     * listener.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionBarDrawerToggle.this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    ActionBarDrawerToggle.this.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    ActionBarDrawerToggle.this.drawerLayout.openDrawer(GravityCompat.START);
                }
                syncState();
            }
        });
    }

    public void syncState() {
        // A plain white square replaces the library toggle's three-bar icon, which animates into
        // an arrow.
        ShapeDrawable icon = new ShapeDrawable();
        int size = (int) (24 * toolbar.getResources().getDisplayMetrics().density);
        icon.setIntrinsicWidth(size);
        icon.setIntrinsicHeight(size);
        icon.getPaint().setColor(Color.WHITE);
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(GravityCompat.START)
                ? closeDrawerContentDescRes : openDrawerContentDescRes);
    }
}

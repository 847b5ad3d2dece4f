/*
 * Checks that JHWebReflection.startJHWebview, given an Application, starts JHWebViewActivity for
 * the page data, and that the started screen loads the URL and shows the title.
 */
package com.jh.templateinterface.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.jh.webviewinterface.dto.JHWebViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JHWebReflectionTest {

    @Test
    public void opensThePageInANewTaskFromTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        JHWebReflection.startJHWebview(app, new JHWebViewData("http://127.0.0.1/protocol.html", "协议"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, as the Application is here.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric only records the started intent, so the activity is built from that intent
        // by hand.
        Activity screen = Robolectric.buildActivity(com.jh.jhwebview.JHWebViewActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the content frame, which assumes the screen
        // sets it as its whole content view.
        WebView page = (WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/protocol.html", shadowOf(page).getLastLoadedUrl());
        // The title comes from the second argument of JHWebViewData.
        assertEquals("协议", screen.getTitle().toString());
    }
}

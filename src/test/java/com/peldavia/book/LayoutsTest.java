package com.peldavia.book;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates, in Simplified and in Traditional Chinese. */
    @Test
    public void everyLayoutInflatesInBothLanguages() {
        List<String> failed = new ArrayList<>();
        for (Locale locale : new Locale[]{Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE}) {
            Configuration configuration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            configuration.setLocale(locale);
            ContextThemeWrapper context = new ContextThemeWrapper(
                    RuntimeEnvironment.getApplication().createConfigurationContext(configuration), R.style.AppTheme);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (String file : new File("src/main/res/layout").list()) {
                String name = file.substring(0, file.length() - ".xml".length());
                int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                try {
                    inflater.inflate(id, new FrameLayout(context), true);
                } catch (RuntimeException e) {
                    failed.add(name + " (" + locale + "): " + e);
                }
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}

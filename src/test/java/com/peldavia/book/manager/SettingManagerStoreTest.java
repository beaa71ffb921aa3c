package com.peldavia.book.manager;

import com.peldavia.book.widget.page.PageMode;
import com.peldavia.book.widget.page.PageStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerStoreTest {

    /** Each choice is read back under the key it was saved under; the shared store is restored. */
    @Test
    public void keepsTheReaderLookSpeechAndLightChoices() {
        SettingManager settings = SettingManager.getInstance();
        PageStyle style = settings.getPageStyle();
        PageMode mode = settings.getPageMode();
        PageMode temporary = settings.getTemporaryPageMode();
        boolean night = settings.isNightMode();
        String typeface = settings.getReadTypeface("");
        int brightness = settings.getReadBrightness();
        boolean auto = settings.isAutoBrightness();
        try {
            settings.setPageStyle(PageStyle.BG_3);
            settings.setPageMode(PageMode.SLIDE);
            settings.setTemporaryPageMode(PageMode.AutoPage);
            settings.setNightMode(!night);
            settings.setReadTypeface("DejaVuSerif");
            settings.saveReadBrightness(77);
            settings.saveAutoBrightness(!auto);
            assertEquals(PageStyle.BG_3, settings.getPageStyle());
            assertEquals(PageMode.SLIDE, settings.getPageMode());
            assertEquals(PageMode.AutoPage, settings.getTemporaryPageMode());
            assertEquals(!night, settings.isNightMode());
            assertEquals("DejaVuSerif", settings.getReadTypeface(""));
            assertEquals(77, settings.getReadBrightness());
            assertEquals(!auto, settings.isAutoBrightness());

            settings.setApplicationAuthorization();
            assertTrue(settings.getApplicationAuthorization());
        } finally {
            settings.setPageStyle(style);
            settings.setPageMode(mode);
            settings.setTemporaryPageMode(temporary);
            settings.setNightMode(night);
            settings.setReadTypeface(typeface);
            settings.saveReadBrightness(brightness);
            settings.saveAutoBrightness(auto);
        }
    }
}

package com.inmobi.carb;

import android.content.Context;

import com.inmobi.commons.core.SdkContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The CARB settings, kept in the properties file carb_prefs.properties so they outlast the
 * process: in the app's files folder when SdkContext has a context, else in java.io.tmpdir.
 */
public class PrefStore {
    final Settings settings = new Settings(file());

    private static File file() {
        Context context = SdkContext.getContext();
        File dir = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "carb_prefs.properties");
    }

    static class Settings {
        private final File file;
        private final Properties values = new Properties();

        Settings(File file) {
            this.file = file;
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        synchronized long getLong(String key, long defaultValue) {
            String value = values.getProperty(key);
            return value == null ? defaultValue : Long.parseLong(value);
        }

        synchronized void putLong(String key, long value) {
            values.setProperty(key, Long.toString(value));
            try (OutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

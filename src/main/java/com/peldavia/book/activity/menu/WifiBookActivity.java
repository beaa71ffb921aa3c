package com.peldavia.book.activity.menu;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.R;
import com.peldavia.book.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Adds books over Wi-Fi: while this screen is open the device serves a small upload page on
 * PORT. A browser on the same network opens the shown address and uploads .txt, .epub or .pdf
 * files, which are saved into the local book folder and added to the local books.
 */
public class WifiBookActivity extends XActivity {
    private static final int PORT = 8866;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private volatile ServerSocket server;
    private volatile boolean destroyed;
    private TextView tvAddress;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvAddress = findViewById(R.id.tv_address);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            tvAddress.setText(R.string.scr_wifi_not_connected);
            return;
        }
        final String host = String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
        new Thread(new Runnable() {
            @Override
            public void run() {
                serve(host);
            }
        }).start();
    }

    private void serve(final String host) {
        try {
            server = new ServerSocket(PORT);
        } catch (IOException e) {
            try {
                server = new ServerSocket(0);
            } catch (IOException e1) {
                return;
            }
        }
        if (isFinishing() || destroyed) {
            IOUtils.close(server);
            return;
        }
        final int port = server.getLocalPort();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvAddress.setText("http://" + host + ":" + port);
            }
        });
        while (!server.isClosed()) {
            Socket socket = null;
            try {
                socket = server.accept();
                handle(socket);
            } catch (IOException | NumberFormatException ignored) {
            } finally {
                IOUtils.close(socket);
            }
        }
    }

    /** One request: a POST with a multipart file is saved; every request gets the upload page. */
    private void handle(Socket socket) throws IOException {
        socket.setSoTimeout(30000);
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String head = readUntil(in, "\r\n\r\n", 16384);
        String message = "";
        if (head != null && head.startsWith("POST")) {
            String type = header(head, "content-type");
            String length = header(head, "content-length");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b >= 0 && length != null) {
                String boundary = type.substring(b + 9).replace("\"", "").trim();
                final File file = receive(in, boundary, Long.parseLong(length.trim()));
                if (file != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileSystemActivity.addLocalBook(file);
                        }
                    });
                    message = getString(R.string.scr_wifi_uploaded, TextUtils.htmlEncode(file.getName()));
                } else {
                    message = getString(R.string.scr_unsupported_file);
                }
            }
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + getString(R.string.scr_wifi_book)
                + "</title></head><body><h3>" + getString(R.string.scr_wifi_book) + "</h3><p>" + message + "</p>"
                + "<form method=\"post\" enctype=\"multipart/form-data\">"
                + "<input type=\"file\" name=\"file\" accept=\".txt,.epub,.pdf\"> "
                + "<input type=\"submit\" value=\"" + getString(R.string.scr_wifi_upload) + "\"></form></body></html>";
        byte[] body = page.getBytes(UTF8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF8));
        out.write(body);
        out.flush();
    }

    /** Saves the first file part of a multipart body; null when it is not a book file. */
    private File receive(InputStream in, String boundary, long length) throws IOException {
        CountingStream body = new CountingStream(in, length);
        if (readUntil(body, "\r\n", 1024) == null) {
            return null;
        }
        String partHead = readUntil(body, "\r\n\r\n", 8192);
        String disposition = partHead == null ? null : header(partHead, "content-disposition");
        int f = disposition == null ? -1 : disposition.indexOf("filename=\"");
        int q = f < 0 ? -1 : disposition.indexOf('"', f + 10);
        if (q < 0) {
            return null;
        }
        String name = new File(disposition.substring(f + 10, q).replace('\\', '/')).getName();
        if (!FileSystemActivity.isBook(name)) {
            return null;
        }
        File file = new File(FileSystemActivity.localDir(), name);
        byte[] end = ("\r\n--" + boundary).getBytes(UTF8);
        byte[] buffer = new byte[65536];
        int filled = 0;
        boolean found = false;
        OutputStream out = new FileOutputStream(file);
        try {
            while (!found) {
                int n = body.read(buffer, filled, buffer.length - filled);
                if (n <= 0) {
                    break;
                }
                filled += n;
                int at = indexOf(buffer, 0, filled, end);
                // Bytes that may still be the start of the closing boundary are kept for the next read.
                int keep = at >= 0 ? 0 : Math.min(filled, end.length - 1);
                int write = at >= 0 ? at : filled - keep;
                out.write(buffer, 0, write);
                found = at >= 0;
                System.arraycopy(buffer, filled - keep, buffer, 0, keep);
                filled = keep;
            }
        } finally {
            IOUtils.close(out);
        }
        if (!found) {
            file.delete();
            return null;
        }
        return file;
    }

    /** The first index of pattern in data[from, length), or -1. */
    private static int indexOf(byte[] data, int from, int length, byte[] pattern) {
        outer:
        for (int i = from; i + pattern.length <= length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Reads up to and including the delimiter; null if it does not come within max bytes. */
    private static String readUntil(InputStream in, String delimiter, int max) throws IOException {
        byte[] end = delimiter.getBytes(UTF8);
        byte[] bytes = new byte[max];
        int size = 0;
        int c;
        while (size < max && (c = in.read()) != -1) {
            bytes[size++] = (byte) c;
            if (size >= end.length && indexOf(bytes, size - end.length, size, end) >= 0) {
                return new String(bytes, 0, size, UTF8);
            }
        }
        return null;
    }

    /** The value of a header line in a block of headers, by lower-case name. */
    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** Reads at most the request body's length from the connection. */
    private static class CountingStream extends InputStream {
        private final InputStream in;
        private long left;

        CountingStream(InputStream in, long left) {
            this.in = in;
            this.left = left;
        }

        @Override
        public int read() throws IOException {
            if (left <= 0) {
                return -1;
            }
            left--;
            return in.read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (left <= 0) {
                return -1;
            }
            int n = in.read(b, off, (int) Math.min(len, left));
            if (n > 0) {
                left -= n;
            }
            return n;
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        IOUtils.close(server);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_book;
    }

    @Override
    public Object newP() {
        return null;
    }
}

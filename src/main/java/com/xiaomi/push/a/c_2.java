/*
 * Runs as an inner task of a b_2 owner in two steps: b() may set file a by calling a_2 with a
 * .logcache folder under the owner context's external files directory and the stored date range.
 * c() then queues a new b_2.c_2 built from that file and the stored strings and flag, and calls
 * b_2.access$3800 with 0L whether or not anything was queued.
 */
package com.xiaomi.push.a;

import java.io.File;
import java.util.Date;

class c_2 extends b_2.b_3 {

    final int d;

    final Date e;

    final Date f;

    final boolean i;

    final String g;

    final String h;

    final b_2 j;

    File a;


    c_2(b_2 owner, int days, Date startDate, Date endDate, String appId, String appSecret,
                  boolean compress) {
        // The qualified owner.super() binds this subclass of the inner class b_3 to the given b_2
        // before any field is set.
        owner.super();
        this.j = owner;
        this.d = days;
        this.e = startDate;
        this.f = endDate;
        this.g = appId;
        this.h = appSecret;
        this.i = compress;
    }


    @Override
    public void b() {
        // When this static check returns false, b() does nothing and a stays null, so c() queues
        // nothing.
        if (com.xiaomi.a.a.b.c_2.d()) {
            try {
                File cacheDir = new File(j.b.getExternalFilesDir(null) + "/.logcache");
                // The result of mkdirs is ignored; the isDirectory test covers both a new folder
                // and one that already exists.
                cacheDir.mkdirs();
                if (cacheDir.isDirectory()) {
                    a_2 packer = new a_2();
                    packer.a(d);
                    a = packer.a(j.b, this.e, f, cacheDir);
                }
            } catch (NullPointerException exception) {//ignore
            }
        }
    }

    @Override
    public void c() {
        // A null or missing file skips the queuing, but the call below still runs.
        if (a != null && a.exists()) {
            j.a.add(j.new c_2(g, h, a, i));
        }
        b_2.access$3800(j, 0L);
    }
}

// Stand-in for the obfuscated image-loader class com.a.a.t that NativeAdHelper calls: it hands on
// to Picasso 2.5.2 (with → a(Context), load → a(String), fit → b(), into → a(ImageView)).
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class t {
    private final Picasso picasso;
    private RequestCreator request;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public t a(String url) {
        request = picasso.load(url);
        return this;
    }

    public t b() {
        request.fit();
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}

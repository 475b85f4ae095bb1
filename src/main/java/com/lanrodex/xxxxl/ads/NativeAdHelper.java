/*
 * Loads one vivo native ad at a time and inflates a layout for it into a host LinearLayout,
 * choosing the layout from the response's material mode. init stores the activity and the main
 * container. load then records optional secondary and footer containers and a position string, and
 * requests an ad. The listener keeps the first response in a static field that every show method
 * and both style helpers read, and it reveals the containers. hide collapses the same containers
 * and sets a flag so that a response arriving afterward is dropped.
 */
package com.lanrodex.xxxxl.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrodex.xxxxl.vivo.R;
import com.lanrodex.xxxxl.vivo.XcXxlActivity;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeAdHelper {

    private final static String TAG = NativeAdHelper.class.getSimpleName();
    private static XcXxlActivity activity;
    private static LinearLayout container;
    private static LinearLayout secondaryContainer;
    private static LinearLayout footerContainer;
    /**
     * Set by hide and cleared by load; onADLoaded checks it so an ad that finishes loading after
     * hide is never attached.
     */
    public static boolean hidden;
    /**
     * Only the value "0" makes the load callback and hide also toggle the secondary container; any
     * other value leaves it untouched.
     */
    public static String position = "";

    private static VivoNativeAd nativeAd;
    private static boolean autoPlay;
    /**
     * The latest loaded response, overwritten on each accepted load and read by every rendering
     * helper, so they run only after onADLoaded stores it.
     */
    private static NativeResponse response;
    private static NativeVideoView videoView;
    /**
     * When true, the large-image and multi-image layouts pass their install button to
     * registerView; otherwise they register the container alone.
     */
    private static boolean showInstallButton = true;

    private static NativeAdListener adListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded");
            // A null or empty list, a null first entry, or a pending hide all return early and
            // leave the containers as they were.
            if (list == null || list.size() <= 0 || list.get(0) == null || hidden) {
                Log.i(TAG, "NOADReturn");
                Log.d("cocos2d-x debug info", "NativeAd--debug-------onADLoaded--NOADReturn-");
                return;
            }
            NativeAdHelper.response = list.get(0);
            if (NativeAdHelper.container != null) {
                // Earlier ad views are removed before the new layout is added, so repeated loads
                // replace rather than stack ad layouts.
                NativeAdHelper.container.removeAllViews();
                Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--0000");
                NativeAdHelper.container.setVisibility(View.VISIBLE);
            }
            if (position.equals("0") && secondaryContainer != null) {
                NativeAdHelper.secondaryContainer.setVisibility(View.VISIBLE);
            }
            if (NativeAdHelper.footerContainer != null) {
                NativeAdHelper.footerContainer.setVisibility(View.VISIBLE);
            }

            // Any material mode other than 4, -1, 1 and 2 falls to the last branch.
            if (response.getMaterialMode() == 4) { // 视频广告
                showVideoAd();
            } else if (response.getMaterialMode() == -1) { // 无大图
                showNoImageAd();
            } else if (response.getMaterialMode() == 1) { // 三小图
                showMultiImageAd();
            } else if (response.getMaterialMode() == 2) { // 纯大图
                showLargeImageAd();
            } else {
                showTinyImageAd(); // 单小图
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onNoAD: " + adError);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onClick");
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onAdShow");
        }
    };

    public static void init(XcXxlActivity act, LinearLayout container) {
        activity = act;
        NativeAdHelper.container = container;
        reset();
    }

    public static void load(LinearLayout secondaryContainer, String pos, LinearLayout footerContainer) {
        // Clearing hidden first lets a load display again after hide; autoPlay is set here, so a
        // video ad starts playing as soon as it is attached.
        hidden = false;
        NativeAdHelper.secondaryContainer = secondaryContainer;
        position = pos;
        NativeAdHelper.footerContainer = footerContainer;
        autoPlay = true;
        loadAd();
    }

    public static void hide() {
        hidden = true;

        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (position.equals("0") && secondaryContainer != null) {
            secondaryContainer.setVisibility(View.GONE);
        }
        if (footerContainer != null) {
            footerContainer.setVisibility(View.GONE);
        }

        // hide makes no call on the ad object; a load still in flight is ignored through the
        // hidden flag instead.
        nativeAd = null;
    }


    private static void loadAd() {
        try {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----loadAd-----");
            // A new VivoNativeAd is built for every request with the same position id and the
            // shared listener; an exception from construction or loadAd is caught and dropped.
            NativeAdParams.Builder builder = new NativeAdParams.Builder("YOUR_NATIVE_POSITION_ID");
            nativeAd = new VivoNativeAd(activity, builder.build(), adListener);
            nativeAd.loadAd();
        } catch (Exception e) {
        }
    }

    private static void showNoImageAd() {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showNoneImageAd");
        try {
            // Inflated with a null parent, so the root's layout attributes are not applied; the
            // view gets its params when added to the container below.
            VivoNativeAdContainer adContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_no_image, null);
            ImageView icon = adContainer.findViewById(R.id.iv_icon);
            TextView title = adContainer.findViewById(R.id.tv_title);
            TextView desc = adContainer.findViewById(R.id.tv_desc);

            title.setText(response.getTitle());
            desc.setText(response.getDesc());
            if (!TextUtils.isEmpty(response.getIconUrl())) {
                Picasso.with(activity).load(response.getIconUrl()).into(icon);
            }
            applyAdMark(adContainer);

            if (container != null) {
                container.addView(adContainer);
            }
            // Only the container is registered here; the large-image and multi-image layouts may
            // also pass their install button.
            response.registerView(adContainer, null, null);

        } catch (Exception e) {
        }
    }

    private static void showTinyImageAd() {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showTinyImageAd");
        try {
            VivoNativeAdContainer adContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_tiny_image, null);
            ImageView image = adContainer.findViewById(R.id.iv_image);
            TextView title = adContainer.findViewById(R.id.tv_title);

            // With an empty image URL list, get(0) throws and the catch below ends the method
            // before anything is attached.
            if (!TextUtils.isEmpty(response.getImgUrl().get(0))) {
                Picasso.with(activity).load(response.getImgUrl().get(0)).into(image);
            }

            title.setText(response.getTitle());

            applyAdMark(adContainer);

            if (container != null) {
                container.addView(adContainer);
            }
            response.registerView(adContainer, null, null);

        } catch (Exception e) {
        }
    }

    private static void showVideoAd() {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showVideo");
        try {
            VivoNativeAdContainer adContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_video, null);
            videoView = adContainer.findViewById(R.id.nvv_video);
            Button button = adContainer.findViewById(R.id.btn_install);
            TextView title = adContainer.findViewById(R.id.tv_title);

            title.setText(response.getTitle());

            applyAdMark(adContainer);

            if (container != null) {
                container.addView(adContainer);
            }
            // The video view and install button are registered along with the container, and
            // playback is started only after this registration.
            response.registerView(adContainer, null, button, videoView);

            if (autoPlay) {
                videoView.start();
            }
            // Every media callback is empty, so video events have no effect here.
            videoView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                }

                @Override
                public void onVideoCompletion() {
                }

                @Override
                public void onVideoCached() {
                }
            });

        } catch (Exception e) {
        }
    }

    private static void showLargeImageAd() {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showLargeImageAd");
        try {
            VivoNativeAdContainer adContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_large_image, null);
            ImageView image = adContainer.findViewById(R.id.iv_image);
            ImageView icon = adContainer.findViewById(R.id.iv_icon);
            LinearLayout appInfo = adContainer.findViewById(R.id.ll_app_info);
            TextView appTitle = adContainer.findViewById(R.id.tv_app_title);
            Button button = adContainer.findViewById(R.id.btn_install);
            TextView title = adContainer.findViewById(R.id.tv_title);

            // Sizing needs the image's measured width, which exists only after layout, so the work
            // runs in a global layout listener.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older devices
                    // use the older name. Removing the listener first keeps later layout passes
                    // from resizing the image again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int adW = response.getImgDimensions()[0];
                    int adH = response.getImgDimensions()[1];
                    // The height follows the ad image's aspect ratio at the measured width: for
                    // 600x300 dimensions and a 1000px-wide view the rate is 2.0 and the height
                    // becomes 500px. A height of 0 in the dimensions gives an infinite or NaN rate
                    // and a height of 0.
                    float rate = (float) adW / adH;

                    int imgW = image.getMeasuredWidth();
                    int imgH = Math.round(imgW / rate);

                    // The cast requires the image's parent in the inflated layout to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                    params.height = imgH;
                    image.setLayoutParams(params);

                    if (!TextUtils.isEmpty(response.getImgUrl().get(0))) {
                        // fit() scales the download to the view's size, so the load is issued only
                        // after the new height is applied in this callback.
                        Picasso.with(activity).load(response.getImgUrl().get(0)).fit().into(image);
                    }
                }
            });

            if (!TextUtils.isEmpty(response.getIconUrl())) {
                Picasso.with(activity).load(response.getIconUrl()).into(icon);
            }
            // Type 1 keeps the main title and hides the app info row. Every other type moves the
            // title into the app row; type 8 also hides the install button, while the rest get a
            // background chosen from the app status.
            if (response.getAdType() == 1) {
                appInfo.setVisibility(View.GONE);
                title.setText(response.getTitle());
            } else {
                title.setVisibility(View.GONE);
                appTitle.setText(response.getTitle());
                if (response.getAdType() == 8) {
                    button.setVisibility(View.GONE);
                } else {
                    applyButtonStyle(button);
                }
            }
            applyAdMark(adContainer);

            if (container != null) {
                container.addView(adContainer);
            }
            if (showInstallButton) {
                response.registerView(adContainer, null, button);
            } else {
                response.registerView(adContainer, null, null);
            }

        } catch (Exception e) {
        }
    }

    private static void showMultiImageAd() {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showMultiImageAd");
        try {
            VivoNativeAdContainer adContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_multi_image, null);
            LinearLayout multiImage = adContainer.findViewById(R.id.ll_multi_image);
            ImageView image = adContainer.findViewById(R.id.iv_image);
            ImageView image1 = adContainer.findViewById(R.id.iv_image1);
            ImageView image2 = adContainer.findViewById(R.id.iv_image2);
            LinearLayout appInfo = adContainer.findViewById(R.id.ll_app_info);
            TextView appTitle = adContainer.findViewById(R.id.tv_app_title);
            Button button = adContainer.findViewById(R.id.btn_install);

            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // All three slots share one width and one height derived from the response's
                    // image dimensions.
                    int adW = response.getImgDimensions()[0];
                    int adH = response.getImgDimensions()[1];
                    float rate = (float) adW / adH;

                    // three images side by side, 2dp spacing in total
                    int imgW = (multiImage.getMeasuredWidth() - dpToPx(activity, 2)) / 3;
                    // For a 962px row at density 2.0, dpToPx gives 4, so each width is (962 - 4) /
                    // 3 = 319 after integer division; with 300x200 dimensions the rate is 1.5 and
                    // 212.67 rounds to a height of 213.
                    int imgH = Math.round(imgW / rate);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                    params.width = imgW;
                    params.height = imgH;
                    image.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) image1.getLayoutParams();
                    params.width = imgW;
                    params.height = imgH;
                    image1.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) image2.getLayoutParams();
                    params.width = imgW;
                    params.height = imgH;
                    image2.setLayoutParams(params);

                    // Slots load URL indexes 0, 1 and 2 in order, each only when that URL is
                    // non-empty.
                    if (!TextUtils.isEmpty(response.getImgUrl().get(0))) {
                        Picasso.with(activity).load(response.getImgUrl().get(0)).fit().into(image);
                    }
                    if (!TextUtils.isEmpty(response.getImgUrl().get(1))) {
                        Picasso.with(activity).load(response.getImgUrl().get(1)).fit().into(image1);
                    }
                    if (!TextUtils.isEmpty(response.getImgUrl().get(2))) {
                        Picasso.with(activity).load(response.getImgUrl().get(2)).fit().into(image2);
                    }
                }
            });
            // Same type rules as the large-image layout, except that type 1 sets no title text
            // here.
            if (response.getAdType() == 1) {
                appInfo.setVisibility(View.GONE);
            } else {
                appTitle.setText(response.getTitle());
                if (response.getAdType() == 8) {
                    button.setVisibility(View.GONE);
                } else {
                    applyButtonStyle(button);
                }
            }
            applyAdMark(adContainer);

            if (container != null) {
                container.addView(adContainer);
            }
            if (showInstallButton) {
                response.registerView(adContainer, null, button);
            } else {
                response.registerView(adContainer, null, null);
            }

        } catch (Exception e) {
        }
    }

    /**
     * applyDimension returns a float that the cast truncates toward zero: 2dp at density 2.75 is
     * 5.5 and becomes 5.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static void applyButtonStyle(Button button) {
        // The status read from the shared response picks the background: 0 and 1 each have their
        // own, and every other value uses the detail background.
        switch (response.getAPPStatus()) {
            case 0: // 下载
                button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1: // 打开
                button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default: // 查看详情
                button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }

    private static void applyAdMark(View adContainer) {
        ImageView markLogo = adContainer.findViewById(R.id.iv_ad_mark_logo);
        TextView markText = adContainer.findViewById(R.id.tv_ad_mark_text);

        // The mark uses the first one available of the logo bitmap, the mark URL, the mark text,
        // the ad tag and a fixed default label, and only one of the logo and text views stays
        // visible.
        if (response.getAdLogo() != null) {
            // 设置广告标识logo
            markLogo.setVisibility(View.VISIBLE);
            markText.setVisibility(View.GONE);
            markLogo.setImageBitmap(response.getAdLogo());

        } else if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
            // 设置广告标识logo
            markLogo.setVisibility(View.VISIBLE);
            markText.setVisibility(View.GONE);
            Picasso.with(activity).load(response.getAdMarkUrl()).into(markLogo);

        } else {
            String adMark = (!TextUtils.isEmpty(response.getAdMarkText())) ? response.getAdMarkText() :
                    (!TextUtils.isEmpty(response.getAdTag())) ? response.getAdTag() : "广告";
            // 设置广告标识文字
            markText.setVisibility(View.VISIBLE);
            markLogo.setVisibility(View.GONE);
            markText.setText(adMark);
        }
    }

    public static void reset() {
    }
}

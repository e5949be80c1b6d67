// Stand-in for WeChat's SDK: talks to the WeChat app (package com.tencent.mm) through Intents.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {
    private static final String WECHAT = "com.tencent.mm";

    /**
     * Ignores appId and checkSignature, unlike the real factory.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public void registerApp(String appId) {
            }

            /** WeChat's versionCode, or 0 when it is not installed. */
            public int getWXAppSupportAPI() {
                try {
                    // The real SDK reports its supported API level instead.
                    return context.getPackageManager().getPackageInfo(WECHAT, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                if (getWXAppSupportAPI() == 0) {
                    return false;
                }
                WXMediaMessage msg = req.message;
                // A plain ACTION_SEND Intent, unlike the real SDK's own channel to WeChat.
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT)
                        .putExtra("scene", req.scene).putExtra("transaction", req.transaction)
                        .putExtra("title", msg.title).putExtra("description", msg.description)
                        .putExtra("thumb", msg.thumb);
                if (msg.mediaObject instanceof WXWebpageObject) {
                    intent.putExtra("webpageUrl", ((WXWebpageObject) msg.mediaObject).webpageUrl);
                } else if (msg.mediaObject instanceof WXTextObject) {
                    intent.putExtra("text", ((WXTextObject) msg.mediaObject).text);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}

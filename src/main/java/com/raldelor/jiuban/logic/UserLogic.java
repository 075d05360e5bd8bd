/*
 * Handles the signed-in user's own data and profile calls. It reads the current user from the
 * session, uploads profile photos, claims diamonds, and queries or changes space, level, VIP,
 * location visibility and character settings. Most calls build a GsonRequest with the session key
 * and report to a UserCallback observer from NotificationCenter. Photo upload instead uses the
 * nested PhotoRequest, which builds a multipart body in memory when it is constructed and parses
 * the reply through HttpResultManager.
 */
package com.raldelor.jiuban.logic;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.httpbase.HttpResultManager;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.DiamondResult;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.api.bean.PhotoResult;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.http.HttpResultError;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.UserCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.Level;
import com.raldelor.jiuban.api.bean.SpaceInfo;
import com.raldelor.jiuban.api.bean.VipInfo;

public class UserLogic extends BaseLogic {
    private static final String TAG = "UserLogic";

    public UserInfo getMyUserInfo() {
        LoginResult session = SessionManager.getInstance().getSession();
        // Returns null when there is no session, for example before login.
        return session == null ? null : session.getUser();
    }

    public long uid() {
        UserInfo user = getMyUserInfo();
        // 0 stands for no signed-in user.
        return user == null ? 0 : user.getUserID();
    }

    public void addPhoto(String localPath, final int index) {
        Logger.info(TAG, "UserLogic::addPhoto %s", localPath);
        final UserCallback.PhotoInfo observer = NotificationCenter.INSTANCE.getObserver(UserCallback.PhotoInfo.class);
        try {
            // The whole file is read while the request is built, so a missing or unreadable file
            // fails here, before anything is sent.
            HttpManager.request(new PhotoRequest(getUrl("user/photo/add"), getKey(), index, new File(localPath),
                    result -> observer.onAddedPhoto(index, result.getUrl()),
                    error -> observer.onAddedPhotoFail()));
        } catch (IOException e) {
            // An IOException from reading the file is reported through the same failure callback
            // as a network error.
            observer.onAddedPhotoFail();
        }
    }

    public void receiveDiamond() {
        final UserCallback.ReceiveDiamondResult observer = NotificationCenter.INSTANCE.getObserver(UserCallback.ReceiveDiamondResult.class);
        HttpManager.request(new GsonRequest.RequestBuilder<DiamondResult>()
                .clazz(DiamondResult.class)
                .addParams("_key", getKey())
                .url(getUrl("user/diamond/receive"))
                .errorListener(error -> {
                    // An HttpResultError is a server reply that carries a result code, so it goes
                    // to the success callback as a DiamondResult built from that code; only other
                    // errors count as failures.
                    if (error instanceof HttpResultError) {
                        observer.onReceiveDiamondSuccess(new DiamondResult(((HttpResultError) error).getCode()));
                    } else {
                        observer.onReceiveDiamondFail();
                    }
                })
                .successListener(observer::onReceiveDiamondSuccess).build());
    }

    /**
     * Volley request that posts a photo as multipart/form-data; the body bytes are fixed at
     * construction, so the file must exist and fit in memory at that point.
     */
    private static class PhotoRequest extends Request<PhotoResult> {
        private static final String BOUNDARY = "jiubanPhotoBoundary";
        /**
         * Holds the complete encoded body; getBody returns a fresh copy on each call.
         */
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private final Response.Listener<PhotoResult> listener;

        PhotoRequest(String url, String key, int index, File file, Response.Listener<PhotoResult> listener,
                     Response.ErrorListener errorListener) throws IOException {
            super(Method.POST, url, errorListener);
            this.listener = listener;
            // Each part opens with the boundary line and a Content-Disposition header, followed by
            // the part name.
            String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=";
            // Parts are written in order (_key, index, then the file header), with a blank line
            // between each header and its value.
            body.write((head + "\"_key\"\r\n\r\n" + key + "\r\n" + head + "\"index\"\r\n\r\n" + index + "\r\n"
                    + head + "\"file\"; filename=\"" + file.getName() + "\"\r\n\r\n").getBytes("UTF-8"));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies the file in 8 KB chunks; read returns -1 at end of file, which ends the
                // loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // The closing boundary ends with two extra dashes, which marks the end of the
            // multipart body.
            body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() {
            return body.toByteArray();
        }

        @Override
        protected Response<PhotoResult> parseNetworkResponse(NetworkResponse response) {
            try {
                // A null cache entry means Volley does not cache the reply.
                return Response.success(HttpResultManager.parse(new String(response.data, "UTF-8"), PhotoResult.class), null);
            } catch (VolleyError e) {
                return Response.error(e);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(PhotoResult response) {
            // Only successful parses reach this method; errors go to the ErrorListener passed to
            // the base constructor.
            listener.onResponse(response);
        }
    }

    public void queryUserSpaceInfo(final long userId) {
        HttpManager.request(new GsonRequest.RequestBuilder<SpaceInfo>()
                .clazz(SpaceInfo.class)
                .addParams("_key", getKey())
                .addParams("uid", String.valueOf(userId))
                .url(getUrl("user/space"))
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(UserCallback.UserSpaceInfo.class)
                        .onUserSpaceInfo(userId, result)).build());
    }

    public void queryLevelInfo() {
        HttpManager.request(new GsonRequest.RequestBuilder<Level>()
                .clazz(Level.class)
                .addParams("_key", getKey())
                .url(getUrl("user/level"))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(UserCallback.LevelInfoResult.class).onLevelInfoFail())
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(UserCallback.LevelInfoResult.class)
                        .onLevelInfoSuccess(result)).build());
    }

    public void queryVipInfo() {
        HttpManager.request(new GsonRequest.RequestBuilder<VipInfo>()
                .clazz(VipInfo.class)
                .addParams("_key", getKey())
                .url(getUrl("user/vip/info"))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(UserCallback.VipInfoResult.class).onVipInfoFail())
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(UserCallback.VipInfoResult.class)
                        .onVipInfoSuccess(result)).build());
    }

    public void openVip(int vip) {
        vipRequest("user/vip/open", "vip", vip);
    }

    public void setVipSwitch(int vipSwitch) {
        vipRequest("user/vip/switch", "vipswitch", vipSwitch);
    }

    /**
     * Opening VIP and the VIP switch share this request: only the path and parameter name differ,
     * and both report to the VipOpenResult observer with the value sent.
     */
    private void vipRequest(String path, String name, final int value) {
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams(name, String.valueOf(value))
                .url(getUrl(path))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(UserCallback.VipOpenResult.class).onVipOpenFail())
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(UserCallback.VipOpenResult.class)
                        .onVipOpenSuccess(value, result)).build());
    }

    public void hideLocationInfo(final int postion) {
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("postion", String.valueOf(postion))
                .url(getUrl("user/location/hide"))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(UserCallback.LocationHideResult.class).onLocationhideFailed())
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(UserCallback.LocationHideResult.class)
                        .onLocationHideSuccess(postion, result)).build());
    }

    public void setCharactor(int charactor) {
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("charactor", String.valueOf(charactor))
                .url(getUrl("user/charactor"))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(UserCallback.UpdateUserInfo.class).onUpdateUserInfoFail())
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(UserCallback.UpdateUserInfo.class)
                        .onUpdateUserInfo()).build());
    }
}

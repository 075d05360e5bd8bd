package com.raldelor.jiuban.logic;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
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
import java.nio.charset.Charset;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.Level;
import com.raldelor.jiuban.api.bean.SpaceInfo;
import com.raldelor.jiuban.api.bean.VipInfo;

/**
 * The signed-in user: photo upload and the daily diamonds.
 */
public class UserLogic extends BaseLogic {
    private static final String TAG = "UserLogic";

    public UserInfo getMyUserInfo() {
        LoginResult session = SessionManager.getInstance().getSession();
        return session == null ? null : session.getUser();
    }

    public long uid() {
        UserInfo user = getMyUserInfo();
        return user == null ? 0 : user.getUserID();
    }

    /**
     * Uploads the file at localPath; the server's address of it comes back through
     * UserCallback.PhotoInfo.onAddedPhoto(index, url).
     */
    public void addPhoto(String localPath, final int index) {
        Logger.info(TAG, "UserLogic::addPhoto %s", localPath);
        byte[] data;
        try {
            data = readFile(new File(localPath));
        } catch (IOException e) {
            Logger.error(TAG, e);
            NotificationCenter.INSTANCE.getObserver(UserCallback.PhotoInfo.class).onAddedPhotoFail();
            return;
        }
        HttpManager.request(new PhotoRequest(getUrl("user/photo/add"), getKey(), index, new File(localPath).getName(), data,
                new Response.Listener<PhotoResult>() {
                    @Override
                    public void onResponse(PhotoResult result) {
                        NotificationCenter.INSTANCE.getObserver(UserCallback.PhotoInfo.class).onAddedPhoto(index, result.getUrl());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(UserCallback.PhotoInfo.class).onAddedPhotoFail();
                    }
                }));
    }

    /**
     * Claims today's diamonds. A refusal by the server reaches onReceiveDiamondSuccess with the
     * server's code; only a failed request reaches onReceiveDiamondFail.
     */
    public void receiveDiamond() {
        Logger.info(TAG, "UserLogic::receiveDiamond");
        HttpManager.request(new GsonRequest.RequestBuilder<DiamondResult>()
                .clazz(DiamondResult.class)
                .addParams("_key", getKey())
                .url(getUrl("user/diamond/receive"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        if (error instanceof HttpResultError) {
                            NotificationCenter.INSTANCE.getObserver(UserCallback.ReceiveDiamondResult.class)
                                    .onReceiveDiamondSuccess(new DiamondResult(((HttpResultError) error).getCode()));
                        } else {
                            NotificationCenter.INSTANCE.getObserver(UserCallback.ReceiveDiamondResult.class).onReceiveDiamondFail();
                        }
                    }
                })
                .successListener(new Response.Listener<DiamondResult>() {
                    @Override
                    public void onResponse(DiamondResult result) {
                        NotificationCenter.INSTANCE.getObserver(UserCallback.ReceiveDiamondResult.class).onReceiveDiamondSuccess(result);
                    }
                }).build());
    }

    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * A multipart POST of one file (part "file") with the session key and the photo's index.
     */
    private static class PhotoRequest extends Request<PhotoResult> {
        private static final String BOUNDARY = "----jiubanPhotoBoundary";
        private final byte[] body;
        private final Response.Listener<PhotoResult> listener;

        PhotoRequest(String url, String key, int index, String fileName, byte[] data,
                     Response.Listener<PhotoResult> listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.listener = listener;
            setShouldCache(false);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                out.write(part("_key", key).getBytes("UTF-8"));
                out.write(part("index", String.valueOf(index)).getBytes("UTF-8"));
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(data);
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            body = out.toByteArray();
        }

        private static String part(String name, String value) {
            return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        protected Response<PhotoResult> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                return Response.success(HttpResultManager.parse(json, PhotoResult.class), HttpHeaderParser.parseCacheHeaders(response));
            } catch (VolleyError e) {
                return Response.error(e);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(PhotoResult response) {
            listener.onResponse(response);
        }
    }

    // me screens: profile, level, VIP, the setting switches and the character choice

    /**
     * The user's page as the server shows it to the signed-in user.
     */
    public void queryUserSpaceInfo(final long userId) {
        Logger.info(TAG, "UserLogic::queryUserSpaceInfo uid: %d", userId);
        HttpManager.request(new GsonRequest.RequestBuilder<SpaceInfo>()
                .clazz(SpaceInfo.class)
                .addParams("_key", getKey())
                .addParams("uid", String.valueOf(userId))
                .url(getUrl("user/space"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                    }
                })
                .successListener(new Response.Listener<SpaceInfo>() {
                    @Override
                    public void onResponse(SpaceInfo result) {
                        NotificationCenter.INSTANCE.getObserver(UserCallback.UserSpaceInfo.class).onUserSpaceInfo(userId, result);
                    }
                }).build());
    }

    public void queryLevelInfo() {
        HttpManager.request(new GsonRequest.RequestBuilder<Level>()
                .clazz(Level.class)
                .addParams("_key", getKey())
                .url(getUrl("user/level"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(UserCallback.LevelInfoResult.class).onLevelInfoFail();
                    }
                })
                .successListener(new Response.Listener<Level>() {
                    @Override
                    public void onResponse(Level result) {
                        NotificationCenter.INSTANCE.getObserver(UserCallback.LevelInfoResult.class).onLevelInfoSuccess(result);
                    }
                }).build());
    }

    public void queryVipInfo() {
        HttpManager.request(new GsonRequest.RequestBuilder<VipInfo>()
                .clazz(VipInfo.class)
                .addParams("_key", getKey())
                .url(getUrl("user/vip/info"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(UserCallback.VipInfoResult.class).onVipInfoFail();
                    }
                })
                .successListener(new Response.Listener<VipInfo>() {
                    @Override
                    public void onResponse(VipInfo result) {
                        NotificationCenter.INSTANCE.getObserver(UserCallback.VipInfoResult.class).onVipInfoSuccess(result);
                    }
                }).build());
    }

    /**
     * Opens the VIP level vip; the answer reaches UserCallback.VipOpenResult with that level.
     */
    public void openVip(int vip) {
        vipRequest("user/vip/open", "vip", vip);
    }

    /**
     * Shows (1) or hides (0) the VIP badge; the answer reaches UserCallback.VipOpenResult with
     * the asked value.
     */
    public void setVipSwitch(int vipSwitch) {
        vipRequest("user/vip/switch", "vipswitch", vipSwitch);
    }

    private void vipRequest(String path, String name, final int value) {
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams(name, String.valueOf(value))
                .url(getUrl(path))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(UserCallback.VipOpenResult.class).onVipOpenFail();
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(UserCallback.VipOpenResult.class).onVipOpenSuccess(value, result);
                    }
                }).build());
    }

    /**
     * Shows (1) or hides (0) the user's location; the answer reaches
     * UserCallback.LocationHideResult with the asked value.
     */
    public void hideLocationInfo(final int postion) {
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("postion", String.valueOf(postion))
                .url(getUrl("user/location/hide"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(UserCallback.LocationHideResult.class).onLocationhideFailed();
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(UserCallback.LocationHideResult.class).onLocationHideSuccess(postion, result);
                    }
                }).build());
    }

    /**
     * Stores whether the user is a student (1) or not (2); answered through UserCallback.UpdateUserInfo.
     */
    public void setCharactor(int charactor) {
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("charactor", String.valueOf(charactor))
                .url(getUrl("user/charactor"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(UserCallback.UpdateUserInfo.class).onUpdateUserInfoFail();
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(UserCallback.UpdateUserInfo.class).onUpdateUserInfo();
                    }
                }).build());
    }
}

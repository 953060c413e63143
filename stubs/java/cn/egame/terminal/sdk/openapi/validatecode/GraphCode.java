// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.validatecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;

/**
 * Image code: get() makes a new 4-digit code and answers its picture; verify() and the password
 * sign-in compare the typed text with it. The code is also logged (tag "OpenStandIn").
 */
public class GraphCode {
    private static String lastCode;
    private String code;

    public GraphCode(Context context) {
        Open.setContext(context);
    }

    public void get(final CodeListener listener) {
        code = StandInServer.randomDigits(4);
        lastCode = code;
        Log.i(StandInServer.TAG, "image code: " + code);
        final Bitmap bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x22, 0x44, 0x88));
        paint.setTextSize(40);
        canvas.drawText(code, 20, 45, paint);
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(bitmap);
            }
        });
    }

    public void verify(String text, final CodeListener listener) {
        final boolean ok = matches(text);
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(null);
                } else {
                    listener.onFailed("图形验证码错误");
                }
            }
        });
    }

    /** True when text is the code last shown by this instance. */
    public boolean matches(String text) {
        return code != null && code.equals(text);
    }

    /** The last image code made by any instance, for a run or test to type in. */
    public static String getLastCode() {
        return lastCode;
    }

    /** Answer of get (the picture) and verify (onSuccess(null) when the text matched). */
    public interface CodeListener {
        void onSuccess(Bitmap bitmap);

        void onFailed(String msg);
    }

    /** Extra answer of a sign-in: whether an image code must be typed first. */
    public static class AttachData {
        private final boolean requireGraph;

        public AttachData(boolean requireGraph) {
            this.requireGraph = requireGraph;
        }

        public boolean isRequireGraph() {
            return requireGraph;
        }
    }
}

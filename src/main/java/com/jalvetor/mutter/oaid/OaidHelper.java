/*
 * Obtains the device OAID through the MdidSdkHelper library and hands it to an OaidCallback. The
 * constructor loads the native library unless the CPU ABI contains x86. initSdk then loads the
 * privacy certificate once, sets a global timeout, starts the library with this object as
 * listener, and for some return codes calls onSupport directly. onSupport reads the ids, records
 * the supported, limited and permission flags, and passes the OAID on. startTime and endTime are
 * static, so all instances share them.
 */
package com.jalvetor.mutter.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.jalvetor.mutter.utils.AppDirs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * OAID 工具类。
 */
public class OaidHelper implements IIdentifierListener {
    public static String sdkTag = "msaoaidsec";
    /**
     * Both timers hold System.nanoTime readings; initSdk sets startTime and onSupport sets
     * endTime, and because they are static another instance can overwrite either one.
     */
    public static long startTime;
    public static long endTime;


    private final OaidCallback callback;

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    /**
     * Once certLoaded is true, later initSdk calls on this instance skip certificate loading.
     */
    private boolean certLoaded = false;
    private boolean libLoaded = false;
    private boolean supported = false;
    private boolean limited = false;
    private boolean requestPermission = false;
    public boolean enabled = true;

    /**
     * checkArch runs before callback is assigned and fixes libLoaded for the life of the object; a
     * null callback is accepted here and makes onSupport return early.
     */
    public OaidHelper(OaidCallback callback, String libName) {
        // so库加载
        checkArch(libName);

        if (libLoaded) {
            int sdkVersionCode = MdidSdkHelper.SDK_VERSION_CODE;
        }

        this.callback = callback;
    }


    /**
     * 读取文件（Assets）
     */
    public static String readAsset(Context context, String fileName) {
        // Returns an empty string on IOException instead of throwing. readLine strips each line
        // ending and a newline is appended after every line, so text with lines a and b split by
        // CRLF comes back as a, newline, b, newline.
        String result = "";
        try (InputStream is = context.getAssets().open(fileName);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line)
                        .append('\n');
            }
            result = stringBuilder.toString();
        } catch (IOException e) {
        }

        return result;
    }

    /**
     * 读取文件（External）
     */
    public static String readFile(String filePath) {
        // Returns an empty string when the path is not a regular file or reading fails, which
        // initSdk takes as the signal to fall back to the asset copy.
        String result = "";
        try {
            File f = new File(filePath);
            if (f.isFile()) {
                try (FileInputStream is = new FileInputStream(f);
                     BufferedReader fBufferedReader = new BufferedReader(new InputStreamReader(is))) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = fBufferedReader.readLine()) != null) {
                        stringBuilder.append(line)
                                .append('\n');
                    }
                    result = stringBuilder.toString();
                }
            }
        } catch (IOException e) {
        }

        return result;
    }


    /**
     * SDK初始化。
     */
    public void initSdk(Context context,
                        boolean isTest,
                        boolean gmsEnable,
                        boolean httpsEnable) {

        startTime = System.nanoTime();

        // 隐私证书初始化
        if (!certLoaded) {
            try {
                startTime = System.nanoTime();
                // 调用外置证书
                String certContent = readFile(getCertPath("com.jalvetor.coolcp.cert.pem"));
                if (!TextUtils.isEmpty(certContent)) {
                    certLoaded = MdidSdkHelper.InitCert(context, certContent);
                } else {
                    certContent = readAsset(context, "com.jalvetor.coolcp.cert.pem");
                    certLoaded = MdidSdkHelper.InitCert(context, certContent);
                }
            } catch (Error error) {
                error.printStackTrace();
            }
        }


        // 设置全局超时时间
        try {
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error error) {
            error.printStackTrace();
        }

        // Starting at 0 means that an Error thrown by InitSdk leaves the code at 0, which the
        // switch handles in its default branch.
        int extInitResult = 0;
        try {
            extInitResult = MdidSdkHelper.InitSdk(context, enabled, isTest, gmsEnable, httpsEnable, this);

        } catch (Error error) {
            error.printStackTrace();
        } finally {
            String timeConsume = "Time Consume:" + (endTime - startTime);
        }


        IdSupplierImpl idSupplier = new IdSupplierImpl();
        // The codes are grouped as given: five call onSupport here, synchronously, with a new
        // IdSupplierImpl, so the callback can fire before initSdk returns; two do nothing further;
        // any other value, 0 included, reaches the default branch.
        switch (extInitResult) {
            case 1008616:
            case 1008612:
            case 1008613:
            case 1008611:
            case 1008615: {
                onSupport(idSupplier);
            }
            break;

            case 1008614:
            case 1008610:
                break;

            default: {
                String message = "getDeviceIds: unknown code: " + extInitResult;
            }
            break;
        }
    }

    @Override
    public void onSupport(IdSupplier _supplier) {
        // A null supplier or callback returns before endTime or any flag is updated, and the
        // callback is not called.
        if (_supplier == null) {
            return;
        }


        if (this.callback == null) {
            return;
        }

        endTime = System.nanoTime();

        String oaid = null;
        boolean supported = false;
        boolean limited = false;

        if (libLoaded) {
            //判断厂商手机是否支持oaid
            supported = _supplier.isSupported();

            limited = _supplier.isLimited();

            //获取oaid
            oaid = _supplier.getOAID();

            String vaid = _supplier.getVAID();

            // 获取匿名设备标识符
            String aaid = _supplier.getAAID();
        }

        String logMessage = "onSupport: ids: \n" + oaid;


        String finalOaid = oaid;
        boolean finalSupported = supported;
        boolean finalLimited = limited;

        setSupported(finalSupported);
        setLimited(finalLimited);
        setRequestPermission(_supplier.isSupportRequestOAIDPermission());
        // oaid is null when libLoaded is false; otherwise it is whatever the supplier returned.
        // isSupportRequestOAIDPermission above is read in both cases.
        callback.onOaid(oaid);
    }

    /**
     * 证书存放路径
     */
    public String getCertPath(String filePath) {
        return AppDirs.getPemDir() + File.separator + filePath;
    }

    /**
     * Reads ro.product.cpu.abi through reflection on android.os.SystemProperties.get, with an
     * empty default, and loads libName only when the value lacks "x86": "arm64-v8a" loads,
     * "x86_64" does not. Any Throwable from reflection or System.loadLibrary is swallowed and
     * leaves libLoaded as it was. The returned text says x86 whenever libLoaded is false,
     * including after a failed load.
     */
    public String checkArch(String libName) {
        String logMessage = null;
        // 判断是否为x86架构，非x86架构时加载so库
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");

            Method getMethod = clazz.getMethod("get", String.class, String.class);

            String cpuArch = (String) getMethod.invoke(clazz, "ro.product.cpu.abi", "");

            if (!cpuArch.contains("x86")) {
                // 加载so库
                System.loadLibrary(libName);
                libLoaded = true;
            } else {
                libLoaded = false;
            }
        } catch (Throwable ignored) {
        }

        if (!libLoaded) {
            logMessage = "Arch: x86\n";
        } else {
            logMessage = "Arch: Not x86";
        }

        return logMessage;
    }

    public boolean setLimited(boolean _limited) {
        this.limited = _limited;
        return _limited;
    }

    public boolean setSupported(boolean _supported) {
        this.supported = _supported;
        return _supported;
    }

    public void setRequestPermission(boolean _requestPermission) {
        this.requestPermission = _requestPermission;
    }
}

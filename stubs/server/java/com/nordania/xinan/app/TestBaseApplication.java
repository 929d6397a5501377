package com.nordania.xinan.app;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host setup for runs under Robolectric, which uses this class in place of the manifest's
 * BaseApplication: a device always has the installed package's signing certificate, and
 * Robolectric has none, so this one installs a development certificate (not the release one:
 * the splash's signature check still refuses it) before BaseApplication starts.
 */
public class TestBaseApplication extends BaseApplication {

    private static final String DEV_CERTIFICATE = "MIICEjCCAXugAwIBAgIUQgIzES+GD/ndHrFEQNdmmaqz4YQwDQYJKoZIhvcNAQELBQAwGjEYMBYGA1UEAwwPeGluYW4gZGV2IGJ1aWxkMCAXDTI2MTIxNjE1MjAxMVoYDzIxMjYxMTIyMTUyMDExWjAaMRgwFgYDVQQDDA94aW5hbiBkZXYgYnVpbGQwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMAZdzpnhDDFbYiiNH422QyySJBxTlYjqLoxjOeEjdz4v7Ld624mYotL70j9C78n+aqgrwcxk+EBN+D80B6Yy/m0p67IA0Bkt/MgI5cpeyZ6yYTJ9KmrywgkJhmiu4JesQU0A8A0NUXuEi+C8aK2jjFlMOK/eByjYLGqhyykdssRAgMBAAGjUzBRMB0GA1UdDgQWBBSyYIiFe/7kW9g8AFRM8YYe6P8bkzAfBgNVHSMEGDAWgBSyYIiFe/7kW9g8AFRM8YYe6P8bkzAPBgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3DQEBCwUAA4GBAEua3d0F6g3hxtbwb0NHFubYjooHcqQVosADxqp2LrZLuItJTNaH9CnisGwXlhaCScgjnmum/PkrTQBM7yMzX+Cqt1UlTyBMG4Z2pAp+Gi+AxUToMlsT0E468HEsnUVqOLgsQ8YHBOsE98UqUVgUHkqij4TDwSD+INwsFVyKryvt";

    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        if (info.signatures == null) {
            info.signatures = new Signature[]{new Signature(Base64.decode(DEV_CERTIFICATE, Base64.DEFAULT))};
        }
        super.onCreate();
    }
}

/*
 * Provides a symmetric byte cipher keyed by AppConfig.sampleKey, plus hex helpers to turn text
 * into uppercase hex and back. rc4Crypt derives a keystream from the key alone and XORs it with
 * the data. toHex and fromHex map each byte to two characters of HEX_DIGITS and back, using the
 * platform default charset.
 */
package com.nordania.xinan.app.utils;

import com.nordania.xinan.app.config.AppConfig;

import java.io.ByteArrayOutputStream;

public class CryptoUtils2 {
    private static String HEX_DIGITS = "0123456789ABCDEF";  //HexDigits 十六进制数字

    /**
     * 第一步：拿到密钥：key 即field
     * 第二步准备明文：准备被加密的字节数组 data
     * 第三步加密：定义密码盒（加密后的字节数组）并初始化密码盒（给它的数组内的字节进行排列顺序），加密处理。
     */

    public static byte[] rc4Crypt(byte[] data) {
        String key = AppConfig.sampleKey;
        // The box is not shuffled before the main loop; it starts as the key bytes followed by
        // zeros.
        byte[] s = new byte[256];//密码盒：256个字节
        for (int i = 0; i < key.getBytes().length; i++) {
            s[i] = (byte) key.getBytes()[i % key.getBytes().length];
        }
        //上述代码将key的字节依次放入密码盒前部，其余位置保持为0
        byte[] result = new byte[data.length];
        int i = 0;
        int j = 0;
        for (int n = 0; n < result.length; n++)//带处理的字节数组长度，拿到byte，并开始加密
        {
            i = (i + 1) & 0xff;//有符号字节 & 255  变成无符号字节
            // Addition binds tighter than &, so this is (j + s[i]) & 0xFF. For example, j=250 and
            // s[i]=10 give 260 & 255 = 4; a negative s[i] wraps the same way.
            j = (j + s[i] & 0xFF);
            //交换 s[i] 和 s[j]
            byte temp = s[i];
            s[i] = (byte) s[j];
            s[j] = temp;
            int t = (s[i] + s[j]) & 0xFF;//s[i]与s[j]相加后取低8位
            //注意异或 与 按位与之间的区别：
            // 异或： 两个操作数的位中，相同则结果为0，不同则为1
            //按位与：对两个操作数中对应的二进位都是1，则为1，否则为0
            result[n] = (byte) (data[n] ^ s[t]);
        }
        return result;
    }

    //将字符串的字节转换为16进制字符串，每个字节拆成高4位和低4位两个字符

    public static String toHex(String input) {
        byte[] bytes = input.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // For example, the byte 0x3F yields '3' from the high nibble and 'F' from the low
            // nibble.
            sb.append(HEX_DIGITS.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(HEX_DIGITS.charAt((bytes[i] & 0x0f) >> 0));
        }
        return sb.toString();
    }

    //.indexOf()为在String中查询字符，出现返回位置下标值，未出现则为-1.
    //将16进制数字解码成字符串，这个和toHex是对应的
    public static String fromHex(String hex) {
        // Input must be of even length and use only characters from HEX_DIGITS; an odd length
        // makes charAt(i + 1) throw.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            baos.write((HEX_DIGITS.indexOf(hex.charAt(i)) << 4 | HEX_DIGITS.indexOf(hex.charAt(i + 1))));
        }
        return new String(baos.toByteArray());
    }
}

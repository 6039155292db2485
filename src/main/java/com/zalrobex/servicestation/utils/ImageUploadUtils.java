/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection. The body holds the
 * text fields first, then each Bitmap JPEG-encoded as a file part, then the closing boundary, and
 * the response body comes back as one string. toJpegBytes supplies the image bytes for the upload.
 * compressBitmap is separate: it lowers a Bitmap's JPEG quality in steps and writes a copy to a
 * fixed path.
 */
package com.zalrobex.servicestation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class ImageUploadUtils {
    public static String fileUploadBreak = "fileUploadBreak";
    private static String compressSavePath = "/sdcard/img/commpress";

    public static String upload(String urlStr,
                                Map<String, Object> params,
                                Map<String, Bitmap> bitmaps
    ) throws Exception {
        // A random UUID is used as the boundary so that the delimiter is practically never found
        // inside field values or image bytes.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";  // 内容类型multipart/form-data
        String CHARSET = "utf-8";
        URL url = new URL(urlStr);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST"); // 请求方式
        urlConnection.setConnectTimeout(5000); // 设置连接超时为5秒
        urlConnection.setReadTimeout(30 * 1000); // 读取超时为30秒
        urlConnection.setDoInput(true); //允许输入流
        urlConnection.setDoOutput(true); //允许输出流
        urlConnection.setUseCaches(false); //不允许使用缓存
        urlConnection.setRequestProperty("Charset", CHARSET);
        urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE + "; boundary=" + BOUNDARY);

        // getOutputStream opens the connection, so every request property has to be set before
        // this line.
        DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
        StringBuffer sb = new StringBuffer();
        if (params != null) {
            for (String s : params.keySet()) {
                // Each field starts with CRLF, "--", the boundary and CRLF, then its header, a
                // blank line and the value. For example, key "uid" with value 5 gives
                // "\r\n--B\r\nContent-Disposition:form-data;name=\"uid\"\r\n\r\n5". append(Object)
                // writes a null value as "null".
                sb.append(LINE_END + PREFIX + BOUNDARY + LINE_END);
                sb.append("Content-Disposition:form-data;name=\"");
                sb.append(s);
                sb.append("\"" + LINE_END);
                sb.append(LINE_END);
                sb.append(params.get(s));
            }

        }
        // This CRLF ends the last field value, so the first file part's "--" starts on a new line.
        // With no params, the body starts with just this CRLF.
        sb.append(LINE_END);
        // getBytes() encodes with the platform default charset, not the CHARSET named in the
        // header.
        dos.write(sb.toString().getBytes());
        if(bitmaps != null) {
            for (String s : bitmaps.keySet()) {
                // Every image part carries the same file name; only the field name s differs from
                // part to part.
                String fileName = "head.jpeg";
                StringBuffer strBufF = new StringBuffer();
                strBufF.append(PREFIX + BOUNDARY + LINE_END);
                strBufF.append("Content-Disposition:form-data;name=\"").append(s).append("\";")
                        .append("filename=\"")
                        .append(fileName).append("\"" + LINE_END);
                strBufF.append("Content-Type: ").append("image/jpeg").append(LINE_END).append(LINE_END);
                dos.write(strBufF.toString().getBytes());
                dos.write(toJpegBytes(bitmaps.get(s)));
                // The trailing CRLF separates the image bytes from the next boundary line.
                dos.write(LINE_END.getBytes());
            }
        }
        // The closing delimiter is "--" + boundary + "--", which marks the end of the parts.
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
        dos.write(end_data);
        dos.flush();
        dos.close();
        // 获取响应的流
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        StringBuffer sBufResponse = new StringBuffer();
        String line;
        // readLine strips line breaks, so a multi-line response comes back joined together with no
        // separators.
        while ((line = reader.readLine()) != null) {
            sBufResponse.append(line);
        }
        reader.close();
        if (urlConnection != null) {
            urlConnection.disconnect();
            urlConnection = null;
        }
        // An empty body gives "", never null.
        return sBufResponse.length() == 0 ? "" : sBufResponse.toString();
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is fixed at 60, so the upload size depends on the image and not on
        // compressBitmap's size check.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        return baos.toByteArray();
    }

    /**
     * Lowers JPEG quality in steps of 10 from 100 until the size check passes or quality reaches
     * 0. The result is decoded back into a Bitmap and also written as PNG to compressSavePath. A
     * failed write is only logged.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //设置压缩参数，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //判断得到的图片是否大于100kb，大于继续压缩
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {
            //重置baos
            baos.reset();
            // Each pass re-encodes the original bitmap, not the previous result, at a quality 10
            // lower: 90, 80, and so on down to 0, at most ten passes. The size check uses integer
            // kilobytes, so any length up to 103,423 bytes (103423/1024 = 100) already passes.
            options -= 10;
            //降低压缩质量再进行压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        }
        //把压缩后的数据存放入bitmap中
        Bitmap cBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        //压缩保存到指定路径
        try {
            // The decoded bitmap is saved as PNG, which is lossless, so the saved file can be
            // larger than the compressed JPEG. PNG ignores the quality value of 90.
            FileOutputStream fos = new FileOutputStream(compressSavePath);
            cBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned bitmap is a newly decoded object; the input bitmap is left unchanged.
        return cBitmap;
    }
}

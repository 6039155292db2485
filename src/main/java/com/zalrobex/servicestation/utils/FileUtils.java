/*
 * Static helpers for files on local storage: renaming a file within one directory, building the
 * download folder path under external storage, and checking whether a path exists.
 */
package com.zalrobex.servicestation.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 重命名文件
     *
     * @param fileDir 文件所在目录
     * @param oldName 原来的文件名
     * @param newName 新文件名
     * @return true/false
     */
    public static boolean renameFile(String fileDir, String oldName, String newName) {
        // Both paths are built as fileDir + "/" + name, e.g. "/a" and "x.txt" give "/a/x.txt". The
        // method returns false without touching the disk when the names match, the source is
        // missing, or the target already exists, so an existing file is never overwritten.
        if (!oldName.equals(newName)) {//新的文件名和以前文件名不同时,才有必要进行重命名
            File oldFile = new File(fileDir + "/" + oldName);
            File newFile = new File(fileDir + "/" + newName);
            if (!oldFile.exists()) {
                com.lidroid.xutils.util.c.b("需要重命名的文件不存在");
                return false;
            } else if (!newFile.exists()) {
                // The result of renameTo is returned as is, so a failed move also yields false.
                return oldFile.renameTo(newFile);
            } else {
                com.lidroid.xutils.util.c.b(newName + "已经存在！");
                return false;
            }
        } else {
            com.lidroid.xutils.util.c.b("新文件名和旧文件名相同...");
            return false;
        }
    }


    /*
    * 获取下载文件夹
    * */
    public static String getDownloadDirectory() {
        // The returned path always ends with a separator, so callers can append a file name
        // directly.
        String localRootPath = Environment.getExternalStorageDirectory() + File.separator
                + "wehome_engineer" + File.separator;

        return localRootPath + "download" + File.separator;
    }

    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     * @return 文件是否存在
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }
}

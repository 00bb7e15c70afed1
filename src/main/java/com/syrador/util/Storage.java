/*
 * Turns an Android Uri into a filesystem path string, or null when it cannot. A "file" Uri gives
 * its own path. A "content" Uri on KitKat and later is either a document Uri, decoded according to
 * its provider authority, or a plain Uri whose DATA column is queried directly. Before KitKat, a
 * content Uri is always queried directly. The document branches for downloads and media rebuild a
 * MediaStore or downloads Uri and hand it to queryDataPath.
 */
package com.syrador.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

public class Storage {
    // 该函数用于检查URI 的真实路径
    private static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        Cursor cursor = null;
        // Only the DATA column is requested, and only the first row is read.
        String projection[] = {MediaStore.Images.Media.DATA};

        String dataPath;
        try
        {
            // A missing DATA column makes getColumnIndexOrThrow throw. The finally block still
            // closes the cursor, and the exception passes on to the caller.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                dataPath = cursor.getString(index);
            }
            else
            {
                dataPath = null;
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return dataPath;
    }

    /**
     * Returns null for a null scheme, for unknown document authorities, for non-primary
     * storage volumes, and for download ids that are neither a path nor a number.
     */
    public static String getPathFromUri(Context context, Uri uri)
    {
        // 处理4.4 以上的情况
        if (("content".equals(uri.getScheme())) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT))
        {
            // 如果是"document" 类型的URI
            if (DocumentsContract.isDocumentUri(context, uri))
            {
                String docId;

                // Document 类型URI
                if (isExternalStorageDocument(uri)) // ExternalStorageProvider
                {
                    docId = DocumentsContract.getDocumentId(uri);
                    // A document id such as "primary:Music/a.mp3" splits into the volume "primary"
                    // and the relative path "Music/a.mp3". Any other volume falls out of this
                    // branch and ends at the final return null.
                    String schemeSplit[] = docId.split(":");
                    String type = schemeSplit[0];
                    if ("primary".equalsIgnoreCase(type))
                    {
                        return Environment.getExternalStorageDirectory() + "/" + schemeSplit[1];
                    }
                }
                else if (isDownloadsDocument(uri)) // DownloadsProvider
                {
                    docId = DocumentsContract.getDocumentId(uri);
                    // An id such as "raw:/storage/emulated/0/Download/a.mp3" is the file's path.
                    if (docId.startsWith("raw:"))
                    {
                        return docId.substring(4);
                    }
                    // Any other id must be a number to become the row id under public_downloads.
                    if (!TextUtils.isDigitsOnly(docId))
                    {
                        return null;
                    }
                    Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return queryDataPath(context, contentUri, null, null);
                }
                else if (isMediaDocument(uri)) // MediaProvider
                {
                    docId = DocumentsContract.getDocumentId(uri);
                    // An id such as "audio:1234" picks the external audio table, and "1234" is
                    // matched against _id in that table.
                    String schemeSplit[] = docId.split(":");
                    String type = schemeSplit[0];
                    Uri contentUri = null;
                    switch (type)
                    {
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;

                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;

                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                    }

                    // Types other than image, video and audio cannot be resolved and give null.
                    if (contentUri == null)
                    {
                        return null;
                    }
                    String selection = "_id=?";
                    String selectionArgs[] = new String[] {schemeSplit[1]};
                    return queryDataPath(context, contentUri, selection, selectionArgs);
                }
            }
            else
            {
                // A content Uri that is not a document Uri is queried as it stands.
                return queryDataPath(context, uri, null, null);
            }
        }
        else if ("file".equals(uri.getScheme())) // File 类型URI
        {
            return uri.getPath();
        }
        else if (("content".equals(uri.getScheme())) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) // MediaStore 其他类型URI
        {
            // Unlike queryDataPath, this path closes the cursor without a finally, so an exception
            // from getColumnIndexOrThrow leaves it open.
            Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null)
            {
                String dataPath = null;
                if (cursor.moveToFirst())
                {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (index > -1)
                    {
                        dataPath = cursor.getString(index);
                    }
                }
                cursor.close();
                return dataPath;
            }
        }
        // Reached for other schemes, for document Uris with an unknown authority, and when the
        // pre-KitKat query returns no cursor.
        return null;
    }

    /**
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri)
    {
        // The authority is compared exactly, so a Uri from any other provider fails this test.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}

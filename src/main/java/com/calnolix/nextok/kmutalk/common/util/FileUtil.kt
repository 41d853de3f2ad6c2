/*
 * Saves downloaded response bodies and content URI streams to files, builds app-specific directory
 * paths, and formats byte counts for display. The save methods split a slash-separated path into a
 * directory and a name with getDirectoryPath and getFileName, and create the directory if it is
 * missing. They then copy the stream through a fixed buffer until read returns -1, and close both
 * streams. saveFileFromResponseBody finds a free name by appending -number, while the
 * internal-storage variant writes to the given name under filesDir.
 */
package com.calnolix.nextok.kmutalk.common.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import okhttp3.ResponseBody
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/*
    파일 처리만을 위한 클래스
 */
object FileUtil {
    private const val TEMP_DIR_NAME = ".tmp"
    private const val GIGABYTE = 1024 * 1024 * 1024
    private const val MEGABYTE = 1024 * 1024
    private const val KILOBYTE = 1024

    /*
        지정한 경로에 응답 본문으로 받은 파일을 저장
        마지막 / 기준 오른쪽 문자열이 파일 이름
        왼쪽 문자열이 디렉터리 경로
        같은 이름의 파일이 있으면 이름 뒤에 -번호를 붙인다.
     */
    fun saveFileFromResponseBody(path: String, responseBody: ResponseBody): File {
        // getFileName keeps the last slash, so "dir/a.jpg" gives "/a.jpg"; File(folder, name)
        // still resolves that inside folder.
        var name: String = getFileName(path)
        val directory = getDirectoryPath(path)
        val folder = File(directory)

        if (folder.exists().not()) {
            folder.mkdirs()
        }

        var origName: String? = null
        var num = 0
        var file: File
        // Repeats until a name is free: if "photo.jpg" exists, origName becomes "photo" and the
        // next try is "photo-1.jpg", then "photo-2.jpg", and so on.
        do {
            file = File(folder, name)

            if (file.exists()) {
                // The base name is taken only once, from the first clash, so later tries don't
                // stack suffixes such as "photo-1-2".
                if (origName.isNullOrEmpty()) {
                    origName = file.name
                    val pos: Int = origName.lastIndexOf(".")
                    if (pos != -1) {
                        origName = origName.substring(0, pos)
                    }
                }
                val ext: String? = file.extension
                num++
                name = "$origName-$num.$ext"
            }
        } while (file.exists())

        // The chosen name does not exist yet, so this creates an empty file that the loop below
        // fills.
        file.createNewFile()

        val fileReader = ByteArray(4096)
        val fileSize = responseBody.contentLength()

        val inputStream = responseBody.byteStream()
        val outputStream = FileOutputStream(file)

        while (true) {
            val read = inputStream.read(fileReader)

            if (read == -1) {
                break
            }

            outputStream.write(fileReader, 0, read)
        }

        outputStream.flush()
        inputStream.close()
        outputStream.close()

        return file
    }

    /*
        다운받은 파일을 프라이빗 저장공간에 저장
     */
    fun saveFileFromResponseBodyToInternalStorage(context: Context, path: String, responseBody: ResponseBody): File {
        val name: String = getFileName(path)
        val directory = getDirectoryPath(path)
        // Resolved under the app's private files directory; unlike the method above, an existing
        // file with the same name is overwritten rather than renamed.
        val folder = File(context.filesDir, directory)

        if (folder.exists().not()) {
            folder.mkdirs()
        }

        val file = File(folder, name)
        file.createNewFile()

        val fileReader = ByteArray(4096)
        val fileSize = responseBody.contentLength()

        val inputStream = responseBody.byteStream()
        val outputStream = FileOutputStream(file)

        while (true) {
            val read = inputStream.read(fileReader)

            if (read == -1) {
                break
            }

            outputStream.write(fileReader, 0, read)
        }

        outputStream.flush()
        inputStream.close()
        outputStream.close()

        return file
    }

    /**
     * The mode goes straight to ContentResolver.openFileDescriptor, as "r" or "w" in the two
     * wrappers below; a null result from the resolver gives null here.
     */
    fun getFileDescriptor(context: Context, uri: Uri, mode: String): FileDescriptor? {
        return context.contentResolver
            .openFileDescriptor(uri, mode)?.fileDescriptor
    }

    fun getReadFileDescriptor(context: Context, uri: Uri): FileDescriptor? {
        return getFileDescriptor(context, uri, "r")
    }

    fun getWriteFileDescriptor(context: Context, uri: Uri): FileDescriptor? {
        return getFileDescriptor(context, uri, "w")
    }

    /**
     * Reads the display-name column of the first row; it returns null only when the query itself
     * returns null.
     */
    fun getRealFileNameFromContentUri(context: Context, uri: Uri): String? {
        var cursor: Cursor? = null
        val proj = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME
        )
        cursor = context.contentResolver.query(uri, proj, null, null, null)
        if (cursor == null) return null

        cursor.moveToFirst()
        return cursor.getString(
            cursor.getColumnIndex(
                MediaStore.Images.Media.DISPLAY_NAME
            )
        )
    }

    /*
        content Uri를 기반으로 접근하여 targetFile에 저장한다.
     */
    @Throws(IOException::class)
    fun copyFileFromContentUri(context: Context, uri: Uri, targetFile: File) {
        val fileDescriptor: FileDescriptor? = getReadFileDescriptor(context, uri)
        // Without a readable descriptor nothing is copied and no exception is raised, so
        // targetFile is left untouched.
        if (fileDescriptor == null) return;

        val inputStream = FileInputStream(fileDescriptor);
        val outputStream = FileOutputStream(targetFile);

        val buffer = ByteArray(20240)
        var read: Int
        while (inputStream.read(buffer).also { read = it } != -1) {
            outputStream.write(buffer, 0, read)
        }

        outputStream.flush();
        inputStream.close();
        outputStream.close();
    }

    /**
     * The path must contain the delimiter, or lastIndexOf gives -1 and substring throws; for
     * "a/b/c.txt" this returns "a/b".
     */
    fun getDirectoryPath(path: String, delemiter: String = "/"): String {
        val pos: Int = path.lastIndexOf(delemiter)
        return path.substring(0, pos)
    }

    fun getFileName(path: String, delemiter: String = "/"): String {
        val pos: Int = path.lastIndexOf(delemiter)
        return path.substring(pos)
    }

    /*
        파일 용량 byte + 단위(KB, MB, GB) 텍스트 만들기
     */
    fun byteToText(byte: Long): String {
        // The comparisons are strict, so exactly 1024 bytes prints "1024 bytes" and 1536 prints
        // "1.50 KB"; String.format uses the default locale, so the decimal mark can be a comma.
        return if (byte > GIGABYTE) {
            "${String.format("%.2f", (byte.toFloat() / GIGABYTE))} GB"
        } else if (byte > MEGABYTE) {
            "${String.format("%.2f", (byte.toFloat() / MEGABYTE))} MB"
        } else if (byte > KILOBYTE) {
            "${String.format("%.2f", (byte.toFloat() / KILOBYTE))} KB"
        } else {
            "${String.format("%.0f", (byte.toFloat()))} bytes"
        }
    }

    /*
        Bitmap Object를 JPEG 파일로 저장
     */
    fun saveBitmapToFile(bitmap: Bitmap, path: String, quality: Int = 100) {
        val file = File(path)
        val out = FileOutputStream(file)

        // A recycled bitmap is skipped, which leaves the file that FileOutputStream just created
        // empty.
        if (bitmap.isRecycled.not())
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)

        out.close()
    }

    /*
        context.getExternalFilesDir()를 이용하여
        외부 저장소의 앱 전용 디렉터리를 가져온다.
     */
    fun getTempDirectory(context: Context): File? {
        // getExternalFilesDir returns null when external storage is unavailable, and the directory
        // getters below share this.
        return context.getExternalFilesDir("temp")
    }

    fun getDownloadDirectory(context: Context): File? {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    }

    fun getPictureDirectory(context: Context): File? {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }

    fun getVideoDirectory(context: Context): File? {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
    }

    fun getBackupDirectory(context: Context): File? {
        return context.getExternalFilesDir("backup")
    }

    /**
     * If the download directory is null, File treats the file name as a relative path.
     */
    fun getDownloadFilePath(context: Context, filename: String): String {
        return File(getDownloadDirectory(context), filename).absolutePath
    }

    fun getFileFromInternalStoragePath(context: Context, path: String): File {
        return File(context.filesDir, path)
    }
}

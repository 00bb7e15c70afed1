/*
 * Copies, moves, renames and deletes files, and extracts zip archives, using plain java.io
 * streams. copyFile and copyDirectory delete each source file after copying it, so they act as
 * moves. copyFileToUniquePath asks getUniqueFilePath for a free "name(n).ext" sibling before
 * writing. unzip passes every entry through resolveZipEntry, so nothing is written outside the
 * output directory. The copy methods catch every exception, log it through LogUtil and return
 * false, while unzip lets its IOException reach the caller.
 */
package com.welbetec.framekt.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object FileUtil {

    // 解析压缩包条目在目标目录下的路径，并确保其不超出目标目录
    private fun resolveZipEntry(outDir: String?, entryName: String): File {
        // Canonical paths resolve ".." segments and symlinks, so the check compares real locations
        // rather than raw strings.
        val base = File(outDir, "").canonicalPath
        val target = File(outDir, entryName)
        val targetPath = target.canonicalPath
        // The trailing separator stops a sibling such as "/out/data2" from passing as inside
        // "/out/data".
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        // An entry named "../x" resolves to the parent of outDir, which matches neither the base
        // nor the prefix, so it throws.
        if (targetPath != base && !targetPath.startsWith(prefix)) {
            throw IOException("Zip entry is outside of the target dir: $entryName")
        }
        return target
    }

    // 生成同目录下不重复的文件路径，如 name(1).ext
    private fun getUniqueFilePath(originalName: String): String {
        val f =  File(originalName)
        // The name is split on every dot, and only the last piece becomes the extension: "a.b.txt"
        // gives noExName "a.b" and exName ".txt", while "README" gives "README" and "".
        val name = (f.name).split(".")
        var noExName = ""
        for (i in name.indices) {
            if (i != name.size - 1 || name.size == 1) {
                noExName += if (i == 0) name[i] else ".${name[i]}"
            }
        }
        val exName = if (name.size > 1) ".${name[name.size - 1]}" else ""

        // This default is used when no numbered copy exists yet in the directory.
        var newName = "$noExName(1)$exName"

        // Parentheses in the base name are escaped so that they match literally in the regex.
        val pattern = Pattern.compile("${noExName.replace("(", "\\(").replace(")", "\\)")}[(][0-9]+[)]${exName}")

        // A path with no directory part has no parent, so the !! throws, and the calling method's
        // catch turns that into false.
        val files = f.parentFile!!.listFiles()
        var t = 1
        files?.forEach {
            // Every matching copy is counted when picking the next number.
            if (pattern.matcher(it.name).find()) {
                // The number is read between the last "(" and the last ")" of the sibling's name.
                val max = Integer.parseInt(it.name.substring(it.name.lastIndexOf("(") + 1, it.name.lastIndexOf(")")))
                if (max >= t) {
                    t = max + 1
                }
                // t only changes on a match, so the final name carries the highest number plus
                // one: with a(1).txt and a(3).txt present, "a.txt" yields "a(4).txt".
                newName = "${it.name.substring(0, it.name.lastIndexOf("(") + 1)}$t${it.name.substring(it.name.lastIndexOf(")"), it.name.length)}"
            }
        }

        return "${f.parentFile!!.absolutePath}/$newName"
    }

    /**
     * 移动文件指定文件到指定目录
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return boolean
     */
    fun copyFile(oldPath: String, newPath: String): Boolean {
        // Returns true without doing anything when oldPath does not exist.
        return try {
            val oldFile = File(oldPath)
            if (oldFile.exists()) {
                //文件存在时
                FileInputStream(oldPath).use { inStream ->
                    FileOutputStream(newPath).use { fs ->
                        val buffer = ByteArray(2048)
                        do {
                            val read = inStream.read(buffer)
                            if (read != -1) {
                                // 字节数 文件大小
                                fs.write(buffer, 0, read)
                            } else
                                break
                        } while (true)
                    }
                }
                // The delete runs only after both streams have been closed by use. An exception
                // thrown earlier skips it and leaves the source in place.
                deleteFile(oldPath)
            }
            true
        } catch (e: Exception) {
            LogUtil.log("FileUtil",e.message)
            false
        }
    }

    /**
     * 复制单个文件到指定的文件名（自动重名名 while）
     * @param oldPath String 原文件路径
     * @param block 复制完成后以新文件路径回调
     * @return boolean 是否成功
     */
    fun copyFileToUniquePath(oldPath: String, block: ((String) -> Unit)? = null): Boolean {
        try {
            val oldfile = File(oldPath)
            // The target name is worked out before the existence check, and it is based on the
            // directory listing at this moment.
            val newPath = getUniqueFilePath(oldPath)
            if (oldfile.exists()) {
                FileInputStream(oldPath).use { inStream -> //读入原文件
                    FileOutputStream(newPath).use { fs ->
                        val buffer = ByteArray(1444)
                        do {
                            val read = inStream.read(buffer)
                            if (read != -1) {
                                fs.write(buffer, 0, read)
                            } else
                                break
                        } while (true)
                    }
                }
            }
            // The callback gets the generated path after both streams are closed.
            block?.invoke(newPath)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.log("FileUtil",e.message)
            return false
        }
    }

    /**
     * 移动整个文件夹内容
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return boolean
     */
     fun copyDirectory(oldPath: String, newPath: String): Boolean {
        // Files at this level are copied and then deleted. Subdirectories are handled by
        // recursion, and the emptied source directories themselves are kept.
        var isSuccess = false
        try {
            val newFiles = File(newPath)
            if (!newFiles.mkdirs()) {
                newFiles.mkdirs()
            }

            // list() returns null when oldPath is not a readable directory. The loop then runs
            // zero times and the method still returns true.
            val fileName = File(oldPath).list()
            var filesLength = 0
            if (fileName != null) {
                filesLength = fileName.size
            }

            var temp: File
            var input: FileInputStream
            var output: FileOutputStream
            var len: Int
            for (i in 0 until filesLength) {
                // The separator check avoids writing a doubled separator when oldPath already ends
                // with one.
                temp = if (oldPath.endsWith(File.separator))
                    File(oldPath + fileName!![i])
                else
                    File(oldPath + File.separator + fileName!![i])
                if (temp.isFile) {
                    input = FileInputStream(temp)
                    input.use {
                        output = FileOutputStream(newPath + "/" +
                                temp.name)
                        output.use {
                            val buffer = ByteArray(1024 * 5)
                            do {
                                len = input.read(buffer)
                                if (len != -1) {
                                    output.write(buffer, 0, len)
                                } else
                                    break
                            } while (true)
                            output.flush()
                        }
                    }
                    temp.delete()
                }
                // For a file that was just copied, the delete above has already removed it, so
                // only real subdirectories reach the recursion. Its result is not checked, so
                // isSuccess reflects this level only.
                if (temp.isDirectory) {
                    copyDirectory("$oldPath/${fileName!![i]}", "$newPath/${fileName[i]}")
                }
            }
            isSuccess = true
        } catch (e: Exception) {
            LogUtil.log("FileUtil",e.message)
        }
        return isSuccess
    }


    /**
     * 删除文件
     *
     * @param filePath
     * @return
     */
    fun deleteFile(filePath: String): Boolean {
        val file: File = File(filePath)
        var flag = false
        // Returns false both when the file is missing and when the delete fails.
        if (file.exists()) {
            flag = file.delete()
        }
        return flag
    }


    /**
     * 重命名文件，保留原扩展名
     *
     * @param filePath 原文件路径
     * @param reName 新文件名（不含扩展名）
     * @return 是否成功
     */
    fun renameFile(filePath: String, reName: String): Boolean {
        val file = File(filePath)
        // The new name keeps the old directory and the text after the last dot: "/a/b/c.jpg" with
        // reName "d" becomes "/a/b/d.jpg". A path with no dot makes substring throw.
        val dir = filePath.substring(0, filePath.lastIndexOf("/") + 1)
        val exName = filePath.substring(filePath.lastIndexOf("."), filePath.length)
        return file.renameTo(File(dir + reName + exName))
    }


    /**
     * 批量删除文件
     * @param filePaths
     */
    fun deleteFiles(filePaths: List<String>, count: Int): Boolean {
        // Callers start with count 0, and each call handles one index. At the first missing file
        // it returns false, after the earlier files are already gone. For files that exist, the
        // result of delete is ignored.
        if (count < filePaths.size) {
            val file = File(filePaths[count])
            if (file.exists()) {
                file.delete()
                return deleteFiles(filePaths, count + 1)
            }
        } else {
            return true
        }
        return false
    }


    /**
     * @param zipFile zip文件，outDir表示解压到的目标文件夹
     */
    fun unzip(zipFile: File, outDir: String?): File {
        val dirName = zipFile.name.replace(".zip".toRegex(), "")

        // This folder is created up front and returned, but entries are resolved against outDir
        // itself, not against it.
        val unzipFile = File(outDir, dirName)
        if (!unzipFile.exists()) {
            unzipFile.mkdirs()
        }

        val zip = ZipFile(zipFile)
        zip.use {
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                val entryName = entry.name
                val `in` = zip.getInputStream(entry)

                if (entry.isDirectory) {
                    //如果指定文件夹不存在，则创建文件夹
                    val file = resolveZipEntry(outDir, entryName)
                    file.mkdirs()
                    continue
                }
                `in`.use {
                    val outFile = resolveZipEntry(outDir, entryName)
                    // Parent folders are created here because an archive may list a file without
                    // listing its directory entry first.
                    outFile.parentFile?.mkdirs()
                    outFile.createNewFile()
                    FileOutputStream(outFile).use { out ->
                        val bytes = ByteArray(1024)
                        var c: Int = -1
                        // read returns -1 at end of stream, which ends the loop. Each chunk writes
                        // only the c bytes that were actually read.
                        while (`in`.read(bytes).also { c = it } >0) {
                            out.write(bytes,0,c)
                        }
                    }
                }
            }
        }
        return unzipFile
    }

}

/*
 * Backs up the local chat database to a zip of JSON files and restores from such a zip.
 * makeBackupZip counts channels and message pages to fix the progress total, writes one channel
 * file per channel with its users, pages messages into message files, and zips every file.
 * restoreBackupMessage extracts each zip entry into the backup directory, routes it by name prefix
 * to restoreChannel or restoreMessage, then recomputes unread counts. Both public operations reset
 * the shared completeCount and totalCount and report each finished file through onProgress, so
 * running them at once on one instance would mix their progress.
 */
package com.calnolix.nextok.kmutalk.common.util

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser
import com.calnolix.nextok.kmutalk.user.MyLoginInfo

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

class BackupUtil(private val context: Context) {
    private val db = NextokDatabase.getInstance(context)
    private val channelDao = db.channelDao()
    /**
     * Null when FileUtil gives no directory; java.io.File with a null parent then resolves file
     * names as plain relative paths.
     */
    private var backupDir: File? = null
    /**
     * Progress callback, called with (done, total) once per written or restored file; it runs on
     * whichever thread does that work.
     */
    private var onProgress : ((complete:Int, total:Int) -> Unit)? = null
    private var completeCount = 0
    private var totalCount = 0

    init {
        backupDir = FileUtil.getBackupDirectory(context)
        if(backupDir != null && backupDir!!.exists() == false) {
            backupDir!!.mkdirs()
        }
    }

    /**
     * Loads all channels on the io scheduler and, inside that same map, blocks for each channel's
     * users, so each JSON file is written on the io thread; the returned list is later extended
     * with the message files.
     */
    private fun makeChannelBackupFile():Observable<ArrayList<File>> {
        return channelDao.getAllChannel().subscribeOn(Schedulers.io()).map {
            val index = ArrayList<File>()
            it.forEachIndexed { idx, channel ->
                val channelUserList = channelDao.getChannelUsers(channel.channelid).blockingGet()!!
                val file = makeChannelJsonFile(idx, channel, channelUserList)
                index.add(file)
            }
            index
        }.toObservable()
    }

    /**
     * Writes the keys restoreChannel reads back; nullable name and type become "" so restore's
     * plain String casts do not fail on them.
     */
    private fun makeChannelJsonFile(index:Int, channel: Channel, channelUserList:List<ChannelUser>):File {
        val gson = Gson()
        val channelMap = mutableMapOf<String, Any>()
        channelMap["channelid"] = channel.channelid
        channelMap["channel_name"] = channel.channelName ?: ""
        channelMap["channel_type"] = channel.channelType ?: ""
        channelMap["regdate"] = channel.regdate
        channelMap["alarm_yn"] = channel.alarmYn
        channelMap["boardname"] = channel.boardName
        channelMap["board_yn"] = channel.boardYn
        channelMap["profile"] = channel.profile
        channelMap["schedule_yn"] = channel.scheduleYn
        channelMap["exit_yn"] = channel.exitYn

        channelMap["character"] = channel.character
        channelMap["notice_message"] = channel.noticeMessage
        // Ids are stored as strings and parsed with toLong on restore, while regdate stays a JSON
        // number that restore reads back as Double.
        channelMap["last_messageid"] = channel.lastMessageId.toString()
        channelMap["channelUsers"] = channelUserList.map {
            mapOf("userid" to it.userid, "username" to it.username, "lastread_messageid" to it.lastreadMessageId.toString())
        }

        // The current user's own lastread id is also copied to the top level; if that user is not
        // in the list the key is simply left out.
        channelUserList.filter { it.userid == PrefUtil.getString("userid") }.let {
            if(it.isNotEmpty()) {
                channelMap["lastread_messageid"] = it[0].lastreadMessageId.toString()
            }
        }

        val json = gson.toJson(channelMap)
        // Names follow the channel's position in the list, e.g. channel_0.json for the first; a
        // file of that name from an earlier backup is overwritten.
        val file = File(backupDir, "${CHANNEL_PREFIX}${index}.json")
        file.writeText(json)
        onProgress?.let { it(++completeCount, totalCount) }
        return file
    }

    /**
     * Reads messages in pages of MESSAGE_LIMIT, starting from a regdate of 0 and writing
     * messages_0.json, messages_1.json and so on, one file per non-empty page.
     */
    internal fun makeMessageBackupFile():Observable<ArrayList<File>> {
        return Observable.just(0L).subscribeOn(Schedulers.io()).map {
            val index = ArrayList<File>()
            var lastRegDate:Long = it
            var idx = 0
            while (true) {
                val channelMessageList = channelDao.getChannelMessages(lastRegDate, MESSAGE_LIMIT).blockingGet()
                // The loop ends only on an empty page; with no messages at all it returns an empty
                // list and writes no file.
                if(channelMessageList.isEmpty()) {
                    break
                }
                val channelMessageMap = mutableMapOf<String,Any>()
                channelMessageMap["messages"] = channelMessageList.map {
                    mapOf("channelid" to it.channelid,
                        "messageid" to it.messageid.toString(),
                        "message_type" to it.messageType,
                        "message" to it.message,
                        "message_status" to it.messageStatus,
                        "regdate" to it.regdate,
                        "senderid" to it.senderid,
                        "sendername" to it.sendername)
                }
                val file = makeMessageJsonFile(idx, channelMessageList)
                index.add(file)
                // The next query is keyed on the regdate of this page's first message, so paging
                // moves on only as the DAO query's ordering allows.
                lastRegDate = channelMessageList.first().regdate
                idx++
            }
            return@map index
        }
    }

    /**
     * Uses the same per-message keys that restoreMessage casts back, with messageid as a string.
     */
    private fun makeMessageJsonFile(idx:Int, channelMessageList:List<ChannelMessage>):File {
        val gson = Gson()
        val channelMessageMap = mutableMapOf<String,Any>()
        channelMessageMap["messages"] = channelMessageList.map {
            mapOf("channelid" to it.channelid,
                "messageid" to it.messageid.toString(),
                "message_type" to it.messageType,
                "message" to it.message,
                "message_status" to it.messageStatus,
                "regdate" to it.regdate,
                "senderid" to it.senderid,
                "sendername" to it.sendername)
        }
        val json = gson.toJson(channelMessageMap)
        val file = File(backupDir, "${MESSAGE_PREFIX}${idx}.json")
        file.writeText(json)
        Log.d(TAG, "messages ===> ${json}")
        onProgress?.let { it(++completeCount, totalCount) }
        return file
    }

    /**
     * Creates a new timestamped zip and stores each file under its bare name, so restore writes it
     * straight back into backupDir and can route it by prefix.
     */
    private fun makeZip(list:List<File>): Observable<File> {
        return Observable.just(list).map {
            val backup = File(backupDir, "backup_${System.currentTimeMillis()}.zip")
            val fos = FileOutputStream(backup, false)
            val zos = ZipOutputStream(fos)
            it.forEach {
                val entry = ZipEntry(it.name)
                val fis = it.inputStream()
                zos.putNextEntry(entry)
                Log.d(TAG, "backuputil ===> ${it.name}")
                val buffer = ByteArray(2048)
                while(true) {
                    val byteCount = fis.read(buffer)
                    // read gives -1 at end of stream; reaching it closes the source file and ends
                    // the zip entry before the next one starts.
                    if (byteCount <= 0) {
                        fis.close()
                        zos.closeEntry()
                        break
                    }
                    Log.d(TAG, "backuputil ===> ${byteCount}")
                    zos.write(buffer, 0, byteCount)
                }
            }
            // Closing the zip stream writes the zip directory and also closes the underlying
            // FileOutputStream.
            zos.close()
            return@map backup
        }
    }

    /**
     * Any missing key or value of another type in the cast calls throws and stops the whole
     * restore; only notice_message falls back to "".
     */
    private fun restoreChannel(file:File) {
        val json = file.readText()
        val channel = com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap::class.java, json) as LinkedTreeMap<*, *>
        val channelid = channel["channelid"] as String
        val channelName = channel["channel_name"] as String
        val channelType = channel["channel_type"] as String
        val regdate = (channel["regdate"] as Double).toLong()
        val alarmYn = channel["alarm_yn"] as String
        val boardName = channel["boardname"] as String
        val boardYn = channel["board_yn"] as String
        val profile = channel["profile"] as String
        val scheduleYn = channel["schedule_yn"] as String
        val exitYn = channel["exit_yn"] as String

        val character = channel["character"] as String
        val lastMessageId = channel["last_messageid"] as String
        val noticeMessage = channel["notice_message"] as? String ?: ""
        val channelUsers = channel["channelUsers"] as ArrayList<Any>
        val dummyChannel = Channel(
            channelid = channelid,
            channelName = channelName,
            channelType = channelType,
            alarmYn = alarmYn,
            boardName = boardName,
            boardYn = boardYn,
            profile = profile,
            scheduleYn = scheduleYn,
            exitYn = exitYn,
            character = character,
            noticeMessage = noticeMessage,
            regdate = regdate,
            memberCnt = channelUsers.size,
            lastMessageId = if(lastMessageId.isEmpty()) 0 else lastMessageId.toLong()
        )

        val roomUsers = channelUsers.map {
            val user = it as LinkedTreeMap<*, *>
            val userid = user["userid"] as String
            val username = user["username"] as String
            val lastReadMessageid = user["lastread_messageid"] as String
            ChannelUser(
                channelid = channelid,
                userid = userid,
                username = username,
                lastreadMessageId = if(lastReadMessageid.isEmpty()) 0 else lastReadMessageid.toLong()
            )
        }

        Log.d(TAG, "restore ${file.name} => ${json}")
        // Only channels already in the database are updated; a backed-up channel absent locally is
        // not inserted and just counts toward progress.
        val result = channelDao.selectChannelCount(channelid)
        if ((result ?: 0) > 0) {
            // An empty lastMessageId string becomes 0, e.g. "" gives 0 and "1523" gives 1523; the
            // local user list is then read back after the update.
            val channelUserSingle = channelDao.updateLastMessageId(channelid, if(lastMessageId.isEmpty()) 0 else lastMessageId.toLong()).flatMapSingle {
                channelDao.getChannelUsers(channelid)
            }
            // Only local users also found in the backup get their lastread id replaced; backed-up
            // users missing locally are ignored.
            val updatedUserSingle = channelUserSingle.map {
                it.map {cu ->
                    val user = roomUsers.firstOrNull { ru -> ru.userid == cu.userid }
                    if(user != null)
                        channelDao.updateLastReadMessageId(channelid, cu.userid, user.lastreadMessageId).blockingGet()
                }
                onProgress?.let { progress -> progress(++completeCount, totalCount) }
                it
            }
            // blockingGet is what runs the update chain, so progress is reported once here, after
            // all user updates.
            updatedUserSingle.map { }.blockingGet()
        } else {
            onProgress?.let { it(++completeCount, totalCount) }
        }
    }

    /**
     * Inserts the file's messages, dropping any whose channel is not in the local database; if
     * loading channels fails the list is empty and every message is dropped.
     */
    private fun restoreMessage(file:File) {
        val json = file.readText()
        val channelMessage = com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap::class.java, json) as LinkedTreeMap<*, *>
        val channels = try {
            channelDao.getAllChannel().blockingGet()
        } catch(e:Exception) {
            listOf<Channel>()
        }

        val messages = channelMessage["messages"] as ArrayList<Any>
        val messageList = messages.map {
            val msg = it as LinkedTreeMap<*,*>
            var channelid = msg["channelid"] as String
            var messageid = (msg["messageid"] as String).toLong()
            var messageType = msg["message_type"] as String
            var message = msg["message"] as String
            // Numbers come back from the JSON as Double and are narrowed here.
            var messageStatus = (msg["message_status"] as Double).toInt()
            var regdate = (msg["regdate"] as Double).toLong()
            var senderid = msg["senderid"] as String
            var sendername = msg["sendername"] as String

            ChannelMessage(
                channelid = channelid,
                messageid = messageid,
                message = message,
                senderid = senderid,
                sendername = sendername,
                messageType = messageType,
                messageStatus = messageStatus,
                regdate = regdate
            )
        }.filter {
            channels.any { channel -> it.channelid == channel.channelid }
        }

        channelDao.insertChannelMessages(messageList).blockingAwait()
        onProgress?.let { it(++completeCount, totalCount) }

        Log.d(TAG, "restore ${file.name} => ${json}")
    }

    /**
     * For every local channel, blocks on recomputing the unread count for MyLoginInfo.userid,
     * after all restored messages are inserted.
     */
    private fun updateUnreadCntAllChannel() {
        channelDao.getAllChannel().map {
            for (channel in it) {
                channelDao.updateChannelUnreadCnt(channel.channelid,MyLoginInfo.userid).blockingGet()
            }
            it
        }.blockingGet().let {
            Log.d(TAG, "restore unread cnt = $it")
        }
    }

    /**
     * The total is channel count plus message pages, e.g. 4 channels and 650 messages give 4 +
     * ceil(650 / 300.0) = 4 + 3 = 7 progress steps before any file is written.
     */
    fun makeBackupZip(): Observable<File> {
        totalCount = 0
        completeCount = 0
        val channelMessageCount = channelDao.getAllChannelCount().flatMap {
            totalCount += it
            channelDao.getAllChannelMessageCount()
        }
        return channelMessageCount.flatMapObservable {
            // Converting to Double keeps the division from truncating, so a partial last page
            // still counts as one step.
            totalCount += Math.ceil(it/MESSAGE_LIMIT.toDouble()).toInt()
            makeChannelBackupFile()
        }.flatMap { fileList ->
            makeMessageBackupFile().map {
                fileList.addAll(it)
                return@map fileList
            }
        }.flatMap {
            makeZip(it)
        }
    }

    /**
     * Runs synchronously on the caller's thread and blocks on every DAO call; totalCount is the
     * number of entries, and only channel or message entries advance completeCount.
     */
    fun restoreBackupMessage(zipFile:File) {
        totalCount = 0
        completeCount = 0
        val zip = ZipFile(zipFile)
        zip.use {
            val entries = zip.entries().toList()
            totalCount = entries.size
            entries.forEach {
                // The extracted file replaces any file of the same name already in backupDir, such
                // as one left from an earlier backup.
                val file = File(backupDir, it.name)
                // entries whose names point outside the backup directory are skipped
                if (!file.canonicalPath.startsWith(File(backupDir, "").canonicalPath + File.separator)) {
                    // The appended separator also rejects sibling folders: with backupDir
                    // /a/backup, the entry ../backup2/x resolves to /a/backup2/x, which does not
                    // start with /a/backup/.
                    return@forEach
                }
                zip.getInputStream(it).use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            val byteCount = input.read(buffer)
                            if (byteCount < 0) break
                            output.write(buffer, 0, byteCount)
                        }
                    }
                    // Routing happens after the output stream is closed, so the restore methods
                    // read a fully written file; entries with other names are extracted but not
                    // restored.
                    if(it.name.startsWith(CHANNEL_PREFIX)) {
                        restoreChannel(file)
                    } else if(it.name.startsWith(MESSAGE_PREFIX)) {
                        restoreMessage(file)
                    }
                }
            }
            // Runs inside use, before the zip is closed, and only after every entry has been
            // processed.
            updateUnreadCntAllChannel()
        }
    }

    /**
     * Returns a fresh timestamped path in backupDir without creating the file.
     */
    fun makeBackupFile(): File {
        return File(backupDir, "backup_${System.currentTimeMillis()}.zip")
    }

    fun getBackupDir(): File? {
        return backupDir
    }

    fun setOnProgress(onProgress: ((complete: Int, total: Int) -> Unit)?) {
        this.onProgress = onProgress
    }

    fun getOnProgress(): ((complete: Int, total: Int) -> Unit)? {
        return this.onProgress
    }

    companion object {
        private const val TAG = "BackupUtil"
        /**
         * Sets both the page size for message files and the divisor for the progress total, which
         * keeps the two in step.
         */
        private const val MESSAGE_LIMIT = 300
        /**
         * The prefixes both name the backup files and decide on restore which method handles each
         * entry.
         */
        private const val CHANNEL_PREFIX = "channel_"
        private const val MESSAGE_PREFIX = "messages_"
    }
}

/*
 * Uploads a file as a hand-built multipart/form-data POST over HTTPS. uploadMlvis compresses the
 * file and passes it with the device ids to computeHash. It then reads the URL from the upload
 * config and calls the companion helpers in order: configureConnection, writeFilePart, one
 * writeFormField per field, then the closing boundary. Each of these uses the literal boundary
 * *****, which matches the one declared in the Content-Type header. Traffic tagging spans the
 * whole upload on the current thread.
 */
package com.raltatia

import android.content.Context
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlin.math.pow

internal class MlvisUploader(
    private val context: Context,
    private val configRepository: ConfigRepository,
    private val deviceInstallationFactory: DeviceInfoProvider,
    private val trafficStatTagger: ThroughputConnectionHolder,
    private val mlvisFileCompressor: MlvisFileCompressor,
    private val crashReporter: CrashReporter,
    private val mlvisUtils: MlvisUtils
) {

    companion object {

        /**
         * Writes the boundary, a Content-Disposition header for field uploadedfilelocation with
         * the given file name, a blank line, the file bytes and a final CRLF; neither stream is
         * closed here.
         */
        @Throws(IOException::class)
        fun writeFilePart(
            dataOutputStream: DataOutputStream,
            fileInputStream: FileInputStream,
            fileName: String?,
            payloadFile: File
        ) {
            dataOutputStream.writeBytes("--*****\r\n")
            val form = String.format(
                Locale.ENGLISH,
                "Content-Disposition: form-data; name=\"%s\";filename=\"%s\"%s",
                "uploadedfilelocation", fileName, "\r\n"
            )
            dataOutputStream.writeBytes(form)
            dataOutputStream.writeBytes("\r\n")

            val depvar = 2.0.pow(20.0)
            val maxBufferSize = depvar.toInt()
            // The first read may ask for the whole file length, clamped to Int.MAX_VALUE; an empty
            // file makes a zero-length read that returns 0, so the loop never runs.
            val bufferSize: Int = if (payloadFile.length() > Int.MAX_VALUE) {
                Int.MAX_VALUE
            } else {
                payloadFile.length().toInt()
            }
            val buffer = ByteArray(bufferSize)

            var bytesRead = fileInputStream.read(buffer, 0, bufferSize)
            // Later reads ask for what available() reports, capped at maxBufferSize of 2^20 =
            // 1,048,576 bytes; the loop stops once read returns 0 or -1.
            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, bytesRead)
                val bytesAvailable = fileInputStream.available()
                val bufferSize1 = bytesAvailable.coerceAtMost(maxBufferSize)
                bytesRead = fileInputStream.read(buffer, 0, bufferSize1)
            }
            dataOutputStream.writeBytes("\r\n")
        }

        /**
         * doOutput must be true before outputStream is requested in uploadMlvis.
         */
        @Throws(IOException::class)
        fun configureConnection(connection: HttpsURLConnection) {
            connection.apply {
                doInput = true
                doOutput = true
                useCaches = false
                requestMethod = "POST"
                setRequestProperty("Connection", "Keep-Alive")
                setRequestProperty("Authorization", "YOUR_AUTHORIZATION_KEY")
                setRequestProperty("ENCTYPE", "multipart/form-data")
                setRequestProperty(
                    "Content-Type",
                    "multipart/form-data;boundary=*****"
                )
            }
        }

        /**
         * Writes a text part in the same layout; writeBytes keeps only the low eight bits of each
         * character.
         */
        @Throws(IOException::class)
        fun writeFormField(dataOutputStream: DataOutputStream, name: String?, value: String?) {
            dataOutputStream.writeBytes("--*****\r\n")
            val form = String.format(
                Locale.ENGLISH, "Content-Disposition: form-data; name=\"%s\"%s",
                name, "\r\n"
            )
            dataOutputStream.writeBytes(form)
            dataOutputStream.writeBytes("\r\n")
            dataOutputStream.writeBytes(value)
            dataOutputStream.writeBytes("\r\n")
        }
    }


    fun uploadMlvis(mlvisFile: File) {
        var fileInputStream: FileInputStream? = null
        try {
            trafficStatTagger.tag(Thread.currentThread())

            val deviceInfoFactory = deviceInstallationFactory.collect()
            val compressedFile = mlvisFileCompressor.compress(mlvisFile)

            val deviceId = deviceInfoFactory.deviceId
            val resettableId: String? = deviceInfoFactory.resettableId
            val hash = mlvisUtils.computeHash(compressedFile, deviceId, resettableId)

            val config = configRepository.uploadConfig()
            val uploadMlvisConfig = config.mlvis
            val urlString = uploadMlvisConfig.url

            val urlConnection = URL(urlString).openConnection() as HttpsURLConnection
            configureConnection(urlConnection)

            val dataOutputStream = DataOutputStream(urlConnection.outputStream)
            fileInputStream = FileInputStream(compressedFile)
            writeFilePart(
                dataOutputStream,
                fileInputStream,
                compressedFile.absolutePath,
                compressedFile
            )
            // A null resettable id is sent as an empty field rather than left out.
            writeFormField(dataOutputStream, "resettableid", resettableId ?: "")
            writeFormField(dataOutputStream, "packagename", context.packageName)
            writeFormField(dataOutputStream, "report", uploadMlvisConfig.report)
            writeFormField(dataOutputStream, "hash", hash)
            dataOutputStream.writeBytes("--*****--\r\n")

            // Reading responseCode sends the request; the compressed file is deleted only on HTTP
            // 200 and kept after any other status or exception.
            if (urlConnection.responseCode == 200) {
                mlvisFileCompressor.deleteFile(compressedFile)
            }
            urlConnection.responseCode
        } catch (e: Exception) {
            // Every exception, from compression to the response, is reported here and not
            // rethrown.
            crashReporter.report(e, "Failed to upload mlvis zip file")
        } finally {
            // Runs on success and failure alike, closing the file stream and untagging the thread.
            IoUtils.closeQuietly(fileInputStream)
            trafficStatTagger.untag(Thread.currentThread())
        }
    }


}

/*
 * Persists the purchase list as a single Java-serialized object in an app-private file. load
 * returns an empty list when the file is absent or cannot be read. save overwrites the file and
 * only prints any error.
 */
package io.wondrous.sns.data.economy.purchases

import android.content.Context
import android.content.Context.MODE_PRIVATE
import io.wondrous.sns.data.model.SnsPurchaseInfo
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
open class TmgLocalPurchasePersistenceLayerFileImpl @Inject constructor(
    private val appContext: Context
) : TmgLocalPurchaseInfoPersistenceLayer {

    override fun load(): List<SnsPurchaseInfo> {
        // Checking the file list first avoids openFileInput throwing FileNotFoundException for a
        // file that was never written.
        val list = appContext.fileList()
        if (!list.contains(STORAGE_KEY)) {
            return listOf()
        }

        try {
            val fis = appContext.openFileInput(STORAGE_KEY)
            fis.use {
                val oos = ObjectInputStream(it)
                oos.use { objectInputStream ->
                    return objectInputStream.readObject() as List<SnsPurchaseInfo>
                }
            }
        } catch (e: Exception) {
            // Any read failure, such as corrupt or incompatible data, is printed and falls through
            // to an empty list.
            e.printStackTrace()
        }

        return listOf()
    }

    override fun save(purchaseInfos: List<SnsPurchaseInfo>) {
        try {
            // MODE_PRIVATE replaces any earlier content, so each save writes the full list.
            appContext.openFileOutput(STORAGE_KEY, MODE_PRIVATE)
                    .use {
                        val oos = ObjectOutputStream(it)
                        // writeObject serializes the list and every element, so both must be
                        // Serializable.
                        oos.use { objectOutputStream ->
                            objectOutputStream.writeObject(purchaseInfos)
                        }
                    }
        } catch (e: FileNotFoundException) {
            // Both catch branches only print the error, so a failed save is invisible to the
            // caller.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    companion object {
        private const val STORAGE_KEY = "sns_purchase_infos"
    }
}

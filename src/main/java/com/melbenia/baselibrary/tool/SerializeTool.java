/*
 * Persists Parcelable lists, single Parcelables and Serializable objects as private files in the
 * app's internal files directory, and reads them back. Writers open files with openFileOutput in
 * private mode, which replaces any earlier contents. Readers first check that the file exists
 * under getSerializePlaceHead, then read it with openFileInput. Each reader only understands the
 * layout its matching writer produced: a count followed by a typed list, one class-tagged
 * parcelable, or a Java object stream. Failures are printed and come back only as false or null,
 * or not at all for the void writers.
 */
package com.melbenia.baselibrary.tool;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 序列化工具
 */

public class SerializeTool {

    /**
     * 列表序列化
     * @param context       上下文
     * @param savePlaceName 序列化文件名
     * @param list          待序列化数据
     * @return 是否序列化成功
     */
    public static <T extends Parcelable> boolean saveParcel(Context context, String savePlaceName, List<T> list) {
        // Stays false when the list is null or empty, in which case nothing is written, and also
        // when any step throws.
        boolean isSave = false;
        if (list != null && list.size() > 0) {
            try (FileOutputStream fileOutputStream = context.openFileOutput(savePlaceName, Context.MODE_PRIVATE)) {
                BufferedOutputStream dataOutputStream = new BufferedOutputStream(fileOutputStream);
                Parcel parcel = Parcel.obtain();
                // The count goes first because readParcel reads it back to presize its ArrayList.
                // writeTypedList then writes its own length and the items.
                parcel.writeInt(list.size());
                parcel.writeTypedList(list);
                dataOutputStream.write(parcel.marshall());
                parcel.recycle();
                dataOutputStream.flush();
                dataOutputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
                isSave = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSave;
    }

    /**
     * 单个序列化
     * @param context       上下文
     * @param savePlaceName 序列化文件名
     * @param parcelable    待序列化数据
     */
    public static <T extends Parcelable> void saveSingleParcel(Context context, String savePlaceName, T parcelable) {
        // A null parcelable writes nothing and leaves any existing file untouched.
        if (null != parcelable) {
            try {
                FileOutputStream fileOutputStream = context.openFileOutput(savePlaceName, Context.MODE_PRIVATE);
                BufferedOutputStream dataOutputStream = new BufferedOutputStream(fileOutputStream);
                Parcel parcel = Parcel.obtain();
                // writeParcelable stores the class name ahead of the fields, so readSingleParcel
                // can rebuild the object with only a class loader.
                parcel.writeParcelable(parcelable, 0);
                dataOutputStream.write(parcel.marshall());
                parcel.recycle();
                dataOutputStream.flush();
                dataOutputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 列表反序列化
     * @param context       上下文
     * @param savePlaceName 序列化文件名
     * @return 反序列化数据
     */
    public static <T extends Parcelable> List<T> readParcel(Context context, String savePlaceName, Parcelable.Creator<T> creator) {
        // Checks the same directory that openFileInput reads from, so a missing file returns null
        // instead of throwing.
        File file = new File(getSerializePlaceHead(context), savePlaceName);
        if (!file.exists()) {
            return null;
        }
        List<T> list = null;
        try (FileInputStream fileInputStream = context.openFileInput(savePlaceName)) {
            // Sizes the buffer from available(), the bytes remaining in the file, and fills it in
            // a single read.
            byte[] mbytes = new byte[fileInputStream.available()];
            fileInputStream.read(mbytes);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(mbytes, 0, mbytes.length);
            // unmarshall leaves the position at the end, so it must be reset to 0 before the
            // leading count can be read.
            parcel.setDataPosition(0);
            // The count only presizes the list; readTypedList reads the stored length and items
            // itself, so a file saved from 3 items yields a list of size 3.
            int length = parcel.readInt();
            list = new ArrayList<>(length);
            parcel.readTypedList(list, creator);
            parcel.recycle();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure discards the partial list and returns null.
            list = null;
        }
        return list;
    }

    /**
     * 单个反序列化
     * @param context       上下文
     * @param savePlaceName 序列化文件名
     * @return 单个反序列化数据
     */
    public static <T extends Parcelable> T readSingleParcel(Context context, String savePlaceName, Class<T> tcreator) {
        File file = new File(getSerializePlaceHead(context), savePlaceName);
        if (!file.exists()) {
            return null;
        }
        T parcelable = null;
        try (FileInputStream fileInputStream = context.openFileInput(savePlaceName)) {
            byte[] mbytes = new byte[fileInputStream.available()];
            fileInputStream.read(mbytes);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(mbytes, 0, mbytes.length);
            parcel.setDataPosition(0);
            // The class loader of tcreator resolves the class name that saveSingleParcel stored.
            parcelable = parcel.readParcelable(tcreator.getClassLoader());
            parcel.recycle();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            parcelable = null;
        }
        return parcelable;
    }

    /**
     * 序列化
     * @param context       上下文
     * @param savePlaceName 序列化文件名
     * @param obj           待序列化数据
     */
    public static <T extends Serializable> void saveSerializable(Context context, String savePlaceName, T obj) {
        // Writes obj as a Java serialization stream; a null obj is stored as a null reference.
        try (FileOutputStream fout = context.openFileOutput(savePlaceName, Context.MODE_PRIVATE)) {
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            oos.writeObject(obj);
            oos.close();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反序列化
     * @param context       上下文
     * @param savePlaceName 序列化文件名
     * @return 反序列化后的数据
     */
    public static Object readSerializable(Context context, String savePlaceName) {
        // Returns null for a missing file or a failed read; callers cast the result to the type
        // they saved.
        File file = new File(getSerializePlaceHead(context), savePlaceName);
        if (file.exists()) {
            Object result = null;
            try (FileInputStream fin = context.openFileInput(savePlaceName)) {
                ObjectInputStream ois = new ObjectInputStream(fin);
                result = ois.readObject();
                ois.close();
                fin.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * 获取序列化文件存储位置头
     * @param context 上下文
     * @return 文件
     */
    public static File getSerializePlaceHead(Context context) {
        // Gives the directory that openFileOutput writes into, which every reader uses for its
        // existence check; a null context yields null.
        return context == null ? null : context.getFilesDir();
    }

}

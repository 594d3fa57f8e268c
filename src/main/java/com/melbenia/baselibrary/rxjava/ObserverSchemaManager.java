/*
 * Passes a single value between screens by serial number. One side registers a SingleObserver, and
 * the other stores a value as a Single and then calls subscribe, which delivers it on the calling
 * thread. Both maps are plain SparseArrays, so every read and write goes through this instance's
 * lock. Nothing is queued: subscribe does nothing unless both the observer and the value are
 * already registered under that number, and entries stay until removed.
 */
package com.melbenia.baselibrary.rxjava;

import android.util.SparseArray;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * 按序号在界面之间传递一次性的结果：一方用setObserveListenCallback(序号, 观察者)等待，
 * 另一方用createObservable(序号, 值)放入结果后调用subscribe(序号)，观察者的onSuccess收到该值
 * （值为null时onError收到NullPointerException）。用完后由调用者remove。
 * <br>
 * 序号：0 极光别名设置结果 {@link ObserveSerialNumber#OBSERVE_ALIAS_TAG_OPERATOR_RESULT}，1 更换的产品，
 * 2 临时选择的城市，3 新增的服务，4 签名后的支付信息，5 微信支付结果(BaseResp)
 */
public class ObserverSchemaManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ObserverSchemaManager sInstance;

    // 序号 -> 被观察者
    private final SparseArray<Single<Object>> mObservables = new SparseArray<>();

    // 序号 -> 观察者
    private final SparseArray<SingleObserver<Object>> mObservers = new SparseArray<>();

    private ObserverSchemaManager() {
    }

    public static ObserverSchemaManager getInstance() {
        if (sInstance == null) {
            synchronized (ObserverSchemaManager.class) {
                if (sInstance == null) {
                    sInstance = new ObserverSchemaManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置序号对应的观察者，同一序号只保留最后一个
     */
    public synchronized void setObserveListenCallback(int serialNumber, SingleObserver<Object> observer) {
        mObservers.put(serialNumber, observer);
    }

    /**
     * 创建序号对应的被观察者，发出value，同一序号只保留最后一个
     */
    public synchronized void createObservable(int serialNumber, Object value) {
        // Single.just emits again to every subscriber, so calling subscribe twice for the same
        // number delivers the value twice until it is removed.
        Single<Object> single = value != null
                ? Single.just(value)
                : Single.<Object>error(new NullPointerException("The value of serial number " + serialNumber + " is null"));
        mObservables.put(serialNumber, single);
    }

    /**
     * 让序号对应的观察者订阅被观察者，在当前线程把值交给观察者；两者缺一时什么也不做
     */
    public void subscribe(int serialNumber) {
        // For example, after setObserveListenCallback(2, o) and createObservable(2, v),
        // subscribe(2) calls o.onSuccess(v). If either is missing, it returns silently.
        Single<Object> single;
        SingleObserver<Object> observer;
        synchronized (this) {
            single = mObservables.get(serialNumber);
            observer = mObservers.get(serialNumber);
        }
        // 在锁外分发，观察者可以在回调中移除自己
        if (single != null && observer != null) {
            // The observer receives onSubscribe and then onSuccess or onError before subscribe
            // returns.
            single.subscribe(observer);
        }
    }

    /**
     * 移除序号对应的被观察者
     */
    public synchronized void removeAppointObservable(int serialNumber) {
        mObservables.remove(serialNumber);
    }

    /**
     * 移除序号对应的观察者
     */
    public synchronized void removeAppointObserver(int serialNumber) {
        mObservers.remove(serialNumber);
    }
}

/*
 * Keeps the player's progress, cash, held items and a high-score list in memory and mirrors them
 * into one record of a device record store. One lazily created instance reads that record when it
 * is created, or writes a fresh one from the defaults if the store is empty. buyItem,
 * completeLevel and resetState change the arrays and then call save. load and save each open the
 * store, use record 1 and close it again in finally, so no handle is held between calls. The
 * record is the 12 state ints followed by the 11 score ints, 92 bytes in all.
 */
package com.valroto.zhayu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.GameContext;

/**
 * 数据存储
 * 
 */
public class SaveData {
    private static SaveData instance = null;

    /**
     * 状态 state[0] - 通过关卡数量 state[1] - 捕捉鱼的总数 state[2] - 当前持有现金 state[3-11] - 当前持有道具
     * 3 - 8 普通炸弹 高级炸弹 遥控炸弹 高级遥控炸弹 电鱼器 干冰 state[9] - 鞋子 state[10] - 水桶 state[11] - 舞蹈时间
     */
    private static int[] defaultState = new int[] { 0, 0, 1000, 10, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * The constructor already runs load, so the call below reads the same record a second time.
     */
    public static SaveData getInstance() {
        if (instance == null) {
            instance = new SaveData();
            instance.load();
        }
        return instance;
    }

    private int[] state = new int[] { 0, 0, 1000, 10, 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Eleven slots in descending order, where zero marks an empty slot.
     */
    private int[] scores = new int[11];

    /**
     * Set from GameContext in the constructor. openStore refuses a null name or one shorter than 2
     * characters.
     */
    private String storeName = "";

    private RecordStore store = null;

    private void load() {
        // This call is outside the try, so the IllegalArgumentException for a bad store name
        // escapes load and the constructor.
        openStore();

        // The empty catch swallows any failure, including a null store after a failed open, so
        // state and scores stay at their defaults or are only partly overwritten.
        try {
            // 判断是否有存档
            if (getStore().getNumRecords() == 0) {
                // 没有存档,新建存档,存储状态和积分
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                for (int i = 0; i < state.length; i++) {
                    dos.writeInt(state[i]);
                }
                for (int i = 0; i < scores.length; i++) {
                    dos.writeInt(scores[i]);
                }
                byte[] data = baos.toByteArray();
                getStore().addRecord(data, 0, data.length);

                return;
            }

            // 读取存档,读取状态和积分
            byte[] entry = getStore().getRecord(1);

            // Values must be read in the order save writes them: 12 state ints, then 11 scores.
            ByteArrayInputStream bais = new ByteArrayInputStream(entry);
            DataInputStream dis = new DataInputStream(bais);
            for (int i = 0; i < state.length; i++) {
                state[i] = dis.readInt();
            }
            for (int i = 0; i < scores.length; i++) {
                scores[i] = dis.readInt();
            }

        } catch (Exception e) {
        } finally {
            closeStore();
        }
    }

    /**
     * Returns true once the record is written and false if any step throws. buyItem relies on this
     * result to undo a purchase.
     */
    private boolean save() {
        openStore();

        try {
            // 如果没有存档,则新建
            if (getStore().getNumRecords() == 0) {
                // 没有存档,新建存档,存储状态和积分
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                for (int i = 0; i < state.length; i++) {
                    dos.writeInt(state[i]);
                }
                for (int i = 0; i < scores.length; i++) {
                    dos.writeInt(scores[i]);
                }
                byte[] data = baos.toByteArray();
                getStore().addRecord(data, 0, data.length);
                return true;
            }

            // 更新存档,写入状态和积分
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            for (int i = 0; i < state.length; i++) {
                dos.writeInt(state[i]);
            }
            for (int i = 0; i < scores.length; i++) {
                dos.writeInt(scores[i]);
            }
            byte[] data = baos.toByteArray();
            getStore().setRecord(1, data, 0, data.length);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeStore();
        }
    }

    private SaveData() {
        storeName = GameContext.getInstance().getRmsName();
        load();
    }

    private void openStore() {
        if (storeName == null || storeName.length() < 2) {
            throw new IllegalArgumentException("Rms 库名未设置 或者 库名长度 <2");
        }
        if (store == null) {
            try {
                // Passing true creates the store if it is missing. On RecordStoreException, store
                // stays null and the caller fails inside its own try.
                store = RecordStore.openRecordStore(storeName, true);
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeStore() {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
            // Cleared even when closing throws, so the next openStore opens the store afresh.
            store = null;
        }
    }

    private RecordStore getStore() {
        if (store == null) {
            openStore();
        }
        return store;
    }

    /**
     * Returns the live array, not a copy, so a caller's edits are written out by the next save.
     */
    public final int[] getScores() {
        return scores;
    }

    public final int[] getState() {
        return state;
    }

    /**
     * Returns 0 on purchase, -1 when cash is below the price, -2 when item 6 or 7 is already
     * held, and -3 when the purchase cannot be saved (it is then undone). itemId must be 0 to 8.
     */
    public final int buyItem(int itemId) {
        // 是否有足够的金钱
        if (GameData.prices[itemId] <= state[2]) {
            // 如果是 鞋子 和 水桶, 已经有了则不能再买
            if ((state[itemId + 3] > 0) && ((itemId == 7) || (itemId == 6))) {
                return -2;
            } else {
                // 扣除现金，得到道具
                state[itemId + 3] += 1;
                // Memory is changed before saving so that the record holds the new values. For
                // example, item 0 bought with 1000 cash turns state[3] from 10 into 11 and cash
                // into 900.
                state[2] -= GameData.prices[itemId];
                if (!save()) {
                    state[itemId + 3] -= 1;
                    state[2] += GameData.prices[itemId];
                    return -3;
                }
                return 0;
            }
        } else {
            return -1;
        }
    }

    public final int getMoney() {
        return state[2];
    }

    /**
     * 关卡结算
     * 
     * @param levelEnd
     *            是否通关
     * @param levelNumber
     *            关卡序号
     * @param fishNumber
     *            捕捉鱼的数量
     * @param money
     *            获得金钱
     */
    public final void completeLevel(boolean levelEnd, int levelNumber, int fishNumber, int money, int[][] items) {
        // 按键返回的情况
        if (levelNumber == -1) {
            // Progress is left untouched, and only the money earned is banked.
            state[2] += money;
        } else {
            if (levelEnd) {
                // 关卡最后一波
                state[0] = levelNumber + 1;
            } else {
                // 关卡中途返回
                state[0] = levelNumber;
            }
            // 捕捉鱼的总数
            state[1] += fishNumber;
            // Clearing a level also adds its reward from levelConfigs column 0. For example,
            // clearing level index 0 with 50 earned adds 250.
            state[2] += money + (levelEnd ? GameData.levelConfigs[levelNumber][0] : 0);
            int j = 0;
            // 当前道具
            for (int i = 3; i < state.length; i++) {
                // items must hold [item id, count] pairs sorted by ascending id, because j only
                // moves forward and an out-of-order or repeated pair is never matched. Any item id
                // not listed becomes 0. For example, {{0,3},{4,1}} sets state[3]=3, state[7]=1 and
                // every other item to 0.
                if (j < items.length && (i - 3) == items[j][0]) {
                    state[i] = items[j][1];
                    j++;
                } else {
                    state[i] = 0;
                }
            }

            if (levelEnd) {
                // 赠送道具
                for (int i = 0; i < 4; i++) {
                    // The gifts are added after the counts are restored, so the restore does not
                    // overwrite them.
                    state[i + 3] += GameData.levelConfigs[levelNumber][i + 1];
                }
            }
            
        }
        save();
        // Level index 19 is the last row of levelConfigs, so clearing it ends the run.
        if (levelEnd && levelNumber == 19) {
            // 通关: 将最终金钱插入排行榜
            int money2 = state[2];
            int j = scores.length - 1;
            // Slot 10 is emptied so the loop can start by writing there, and whatever it held is
            // dropped.
            scores[j] = 0;
            while (j >= 0) {
                // The loop walks upward, shifting each smaller or empty score down one slot and
                // writing the new score above it. It stops at the first nonzero score that is at
                // least as large. For example, [500,300,0,...] with 400 becomes
                // [500,400,300,0,...].
                if (scores[j] == 0 || scores[j] < money2) {
                    if (j < scores.length - 1) {
                        scores[j + 1] = scores[j];
                    }
                    scores[j] = money2;
                    j--;
                    continue;
                }
                break;
            }
            // The save inside resetState also writes the updated scores.
            resetState();
        } else {
            save();
        }
    }

    public final void resetState() {
        // Values are copied into the existing array, so references returned by getState stay
        // valid. Scores are kept.
        System.arraycopy(defaultState, 0, state, 0, state.length);
        save();
    }
}

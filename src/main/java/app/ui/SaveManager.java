/*
 * Holds the sound setting and a MenuCursor, and stores the sound setting as a single byte in
 * record 1 of the "saveload" record store. saveOrLoad(true) deletes the store and writes that byte
 * into a fresh one. saveOrLoad(false) reads the byte back when the store has a record.
 * saveSettings enables the cursor according to soundSetting before writing.
 */
package app.ui;

import Engine.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class SaveManager {

    public MenuCursor cursor = null;

    public byte soundSetting;

    public byte selectedIndex;

    private GameCanvas game;

    public SaveManager(GameCanvas _game) {
        this.game = _game;
        this.soundSetting = 0;
        this.selectedIndex = 0;
        this.cursor = new MenuCursor();
    }

    public void setCursor(int index) {
        this.game.saveManager.cursor.setIndex(index);

    }

    public void saveOrLoad(boolean mode) {
        try {
            RecordStore recordStore = null;
            ByteArrayInputStream istream = null;
            DataInputStream inputStream = null;
            RecordStore recordStore2 = null;
            ByteArrayOutputStream ostream = null;
            DataOutputStream outputStream = null;
            recordStore = RecordStore.openRecordStore("saveload", true);
            // A new, empty store gives a next ID of 1, so this yields 0. After a save, which
            // recreates the store and adds one record, the next ID is 2 and this yields 1.
            final int recordCount = recordStore.getNextRecordID() - 1;
            
            recordStore2 = null;
            ostream = null;
            inputStream = null;
            outputStream = null;
            istream = null;
            if (mode) {
                // MIDP refuses to delete a record store that is still open, so it is closed first.
                recordStore.closeRecordStore();
                RecordStore.deleteRecordStore("saveload");
                recordStore2 = RecordStore.openRecordStore("saveload", true);
                ostream = new ByteArrayOutputStream();
                outputStream = new DataOutputStream(ostream);
                outputStream.writeByte(this.soundSetting);
                outputStream.flush();
                recordStore2.addRecord(ostream.toByteArray(), 0, ostream.toByteArray().length);
                recordStore2.closeRecordStore();
                ostream.reset();

                ostream.close();
                ostream = null;
                System.out.println("save ok");
            } else {
                recordStore2 = null;
                inputStream = null;
                if (recordCount != 0) {
                    // Record 1 holds the byte written by the save branch.
                    istream = new ByteArrayInputStream(recordStore.getRecord(1));
                    inputStream = new DataInputStream(istream);
                    
                    this.soundSetting = inputStream.readByte();

                    inputStream.reset();
                    recordStore.closeRecordStore();
                    inputStream.close();
                    recordStore2 = null;
                    istream = null;
                    System.out.println("load ok");
                }else{
                    System.out.println("no save");
                    recordStore.closeRecordStore();
                }
            }
        } catch (Exception ex) {
            // Any failure, including a missing store or an unreadable record, is only printed. On
            // load, soundSetting keeps its previous value.
            System.out.println("Save Error1=" + mode + ":" + ex.toString());

        }

    }

    public void resetCursor() {
        this.game.saveManager.cursor.reset();
    }

    public void saveSettings() {
        // The cursor is enabled when soundSetting is nonzero, for example 1, and disabled when it
        // is 0. The value is then written.
        this.game.saveManager.cursor.setEnabled(this.game.saveManager.soundSetting != 0);
        this.saveOrLoad(true);
    }
}

/*
 * Holds the sound setting and the music player, and persists the setting as a single byte in the
 * record store "saveload". A save deletes and recreates the store, so its one record gets the
 * first ID. A load reads that record only if the store has ever had one added. saveProgress
 * applies the setting to the music first, where any nonzero value mutes it, and then saves.
 */
package solvotix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class SaveManager
{
    public byte soundSetting; 
    /**
     * playMusic, saveProgress and stopMusic reach the player and setting through
     * canvas.saveManager, not through this object's own fields.
     */
    private Engine.GameCanvas canvas;
    public byte mode;

    public MidiPlayer music = null;
    
    public SaveManager(Engine.GameCanvas canvas)
    {
        this.canvas = canvas;
        this.soundSetting = 0;
        this.mode = 0;
        music = new MidiPlayer();
    }

    public void playMusic(int id)
    {
        canvas.saveManager.music.playTrack(id);
    }
    
    public void saveOrLoad(boolean Save1Load0) {
        int lastRecordID = 0;
        byte[] loadData = null;
        byte[] saveData = null;
        ByteArrayOutputStream bos = null; 
        DataOutputStream dos = null;
        DataInputStream dis = null;
        ByteArrayInputStream bis = null;
        RecordStore rs = null;
        
        try {
 
            // Passing true creates the store if absent, so opening does not fail on a first run.
            rs = RecordStore.openRecordStore("saveload", true);
 
            // Record IDs start at 1, so 0 here means no record has ever been added to this store.
            lastRecordID = rs.getNextRecordID()-1; 
 
            bos = null; 
            dos = null;
            dis = null;
            bis = null;
            
            if (Save1Load0)
            {
            	// The store must be closed before deleteRecordStore, which throws while it is
            	// still open.
            	rs.closeRecordStore();
            	RecordStore.deleteRecordStore("saveload");
                rs = RecordStore.openRecordStore("saveload", true);
                
                bos = new ByteArrayOutputStream(); 
                dos = new DataOutputStream(bos); 
                dos.writeByte(soundSetting); 
                dos.flush(); 
                saveData = bos.toByteArray();
                // Written as the first record of a fresh store, so a later load finds it at ID 1.
                rs.addRecord(saveData, 0, bos.toByteArray().length);
                rs.closeRecordStore(); 
                bos.reset(); 
                //close OutputStream 
                bos.close(); 
                bos = null;    
                System.out.println("save ok");
            } else 
            {
                
                bis = null; 
                dis = null;
                if(lastRecordID != 0) 
                {
                  // Reads only the first byte of record 1, the sound setting, since nothing else
                  // is stored.
                  bis = new ByteArrayInputStream(rs.getRecord(1)); 

                  dis = new DataInputStream(bis); 
                  soundSetting = dis.readByte();
                  
                  dis.reset(); 
           
                  rs.closeRecordStore(); 
                  dis.close(); 

                  bis = null; 
                  dis = null;    
                  System.out.println("load ok");
                }
                else
                {
                    System.out.println("no save");
                    rs.closeRecordStore();
                }
            }
    
     
        } catch (Exception ex) { 

        	// Any failure in open, write or read ends here. If the read did not happen, soundSetting
        	// keeps its old value. A store left open is closed.
        	System.out.println("Save Error1="+Save1Load0+":"+ex.toString());
        	try { if (rs != null) rs.closeRecordStore(); } catch (Exception e) {}
        }
         	
        
    }

    public void saveProgress()
    {
        // Mutes music when saveManager's soundSetting is nonzero, before this save is written.
        canvas.saveManager.music.setMuted(canvas.saveManager.soundSetting != 0);
        saveOrLoad(true);
    }

    public void stopMusic()
    {
        canvas.saveManager.music.stopPlayer();
    }

}

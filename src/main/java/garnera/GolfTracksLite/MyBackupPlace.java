package garnera.GolfTracksLite;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyBackupPlace extends BackupAgentHelper {

        static final String PREFS_NAME = "MyPrefsFile";
        static final String PREFS_BACKUP_KEY = "backup"; //the key of the backup helper

        /**
         * Registers the preferences helper under key "backup" so that file is included in backup
         * and restore.
         */
        public void onCreate() {
            BackupHelper bprefs = new SharedPreferencesBackupHelper(this,PREFS_NAME);
            addHelper(PREFS_BACKUP_KEY, bprefs);         // backs up the MyPrefsFile preferences
        }
}

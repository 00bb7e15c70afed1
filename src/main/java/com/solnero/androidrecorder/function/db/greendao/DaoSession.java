/*
 * Gives one unit of work access to all nine DAOs over a shared Database. The constructor clones
 * each DAO config from the map DaoMaster built, starts an identity scope of the requested type on
 * each clone, builds the DAO on it and registers it under its entity class. Because the configs
 * are cloned, entity caches belong to this session alone, so two sessions loading the same row can
 * hold different objects. clear empties those caches, and the getters return the DAOs created
 * here.
 */
package com.solnero.androidrecorder.function.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean;
import com.solnero.androidrecorder.data.items.FileItem;
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.MusicBean;
import com.solnero.androidrecorder.data.items.ShotVoiceBean;
import com.solnero.androidrecorder.network.beans.TransHistoryBean;
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean;
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SoundEffectListBean;
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs, and each one carries this session's
     * identity scope for one table.
     */
    private final DaoConfig fileExtItemDaoConfig;
    private final DaoConfig scanFileBeanDaoConfig;
    private final DaoConfig fileItemDaoConfig;
    private final DaoConfig musicBeanDaoConfig;
    private final DaoConfig shotVoiceBeanDaoConfig;
    private final DaoConfig transHistoryBeanDaoConfig;
    private final DaoConfig backgroundListBeanDaoConfig;
    private final DaoConfig soundEffectListBeanDaoConfig;
    private final DaoConfig speakerListBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor and returned by the matching getter for the
     * whole life of the session.
     */
    private final FileExtItemDao fileExtItemDao;
    private final ScanFileBeanDao scanFileBeanDao;
    private final FileItemDao fileItemDao;
    private final MusicBeanDao musicBeanDao;
    private final ShotVoiceBeanDao shotVoiceBeanDao;
    private final TransHistoryBeanDao transHistoryBeanDao;
    private final BackgroundListBeanDao backgroundListBeanDao;
    private final SoundEffectListBeanDao soundEffectListBeanDao;
    private final SpeakerListBeanDao speakerListBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() leaves the master's config untouched, so sessions never share an identity scope.
        // The lookup needs the DAO class registered in DaoMaster; otherwise get returns null and
        // the clone call throws.
        fileExtItemDaoConfig = daoConfigMap.get(FileExtItemDao.class).clone();
        // With IdentityScopeType.None no cache is created, while Session sets up a map from key to
        // entity for this table.
        fileExtItemDaoConfig.initIdentityScope(type);

        scanFileBeanDaoConfig = daoConfigMap.get(ScanFileBeanDao.class).clone();
        scanFileBeanDaoConfig.initIdentityScope(type);

        fileItemDaoConfig = daoConfigMap.get(FileItemDao.class).clone();
        fileItemDaoConfig.initIdentityScope(type);

        musicBeanDaoConfig = daoConfigMap.get(MusicBeanDao.class).clone();
        musicBeanDaoConfig.initIdentityScope(type);

        shotVoiceBeanDaoConfig = daoConfigMap.get(ShotVoiceBeanDao.class).clone();
        shotVoiceBeanDaoConfig.initIdentityScope(type);

        transHistoryBeanDaoConfig = daoConfigMap.get(TransHistoryBeanDao.class).clone();
        transHistoryBeanDaoConfig.initIdentityScope(type);

        backgroundListBeanDaoConfig = daoConfigMap.get(BackgroundListBeanDao.class).clone();
        backgroundListBeanDaoConfig.initIdentityScope(type);

        soundEffectListBeanDaoConfig = daoConfigMap.get(SoundEffectListBeanDao.class).clone();
        soundEffectListBeanDaoConfig.initIdentityScope(type);

        speakerListBeanDaoConfig = daoConfigMap.get(SpeakerListBeanDao.class).clone();
        speakerListBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, and each receives this session
        // alongside its own config.
        fileExtItemDao = new FileExtItemDao(fileExtItemDaoConfig, this);
        scanFileBeanDao = new ScanFileBeanDao(scanFileBeanDaoConfig, this);
        fileItemDao = new FileItemDao(fileItemDaoConfig, this);
        musicBeanDao = new MusicBeanDao(musicBeanDaoConfig, this);
        shotVoiceBeanDao = new ShotVoiceBeanDao(shotVoiceBeanDaoConfig, this);
        transHistoryBeanDao = new TransHistoryBeanDao(transHistoryBeanDaoConfig, this);
        backgroundListBeanDao = new BackgroundListBeanDao(backgroundListBeanDaoConfig, this);
        soundEffectListBeanDao = new SoundEffectListBeanDao(soundEffectListBeanDaoConfig, this);
        speakerListBeanDao = new SpeakerListBeanDao(speakerListBeanDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert(entity) or
        // load(Class, key) find the right DAO from the object's class.
        registerDao(FileExtItem.class, fileExtItemDao);
        registerDao(ScanFileBean.class, scanFileBeanDao);
        registerDao(FileItem.class, fileItemDao);
        registerDao(MusicBean.class, musicBeanDao);
        registerDao(ShotVoiceBean.class, shotVoiceBeanDao);
        registerDao(TransHistoryBean.class, transHistoryBeanDao);
        registerDao(BackgroundListBean.class, backgroundListBeanDao);
        registerDao(SoundEffectListBean.class, soundEffectListBeanDao);
        registerDao(SpeakerListBean.class, speakerListBeanDao);
    }

    /**
     * Empties every table's identity scope, so the next load reads fresh rows from the database;
     * it changes neither stored rows nor objects already handed out.
     */
    public void clear() {
        fileExtItemDaoConfig.clearIdentityScope();
        scanFileBeanDaoConfig.clearIdentityScope();
        fileItemDaoConfig.clearIdentityScope();
        musicBeanDaoConfig.clearIdentityScope();
        shotVoiceBeanDaoConfig.clearIdentityScope();
        transHistoryBeanDaoConfig.clearIdentityScope();
        backgroundListBeanDaoConfig.clearIdentityScope();
        soundEffectListBeanDaoConfig.clearIdentityScope();
        speakerListBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on every call within this session.
     */
    public FileExtItemDao getFileExtItemDao() {
        return fileExtItemDao;
    }

    public ScanFileBeanDao getScanFileBeanDao() {
        return scanFileBeanDao;
    }

    public FileItemDao getFileItemDao() {
        return fileItemDao;
    }

    public MusicBeanDao getMusicBeanDao() {
        return musicBeanDao;
    }

    public ShotVoiceBeanDao getShotVoiceBeanDao() {
        return shotVoiceBeanDao;
    }

    public TransHistoryBeanDao getTransHistoryBeanDao() {
        return transHistoryBeanDao;
    }

    public BackgroundListBeanDao getBackgroundListBeanDao() {
        return backgroundListBeanDao;
    }

    public SoundEffectListBeanDao getSoundEffectListBeanDao() {
        return soundEffectListBeanDao;
    }

    public SpeakerListBeanDao getSpeakerListBeanDao() {
        return speakerListBeanDao;
    }
}

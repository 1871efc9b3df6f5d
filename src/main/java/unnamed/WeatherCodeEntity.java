/*
 * Entity for a weather code that points to one mix row by mixId. It loads that mix lazily through
 * the attached session's MixDao and caches the result together with the id it was loaded for.
 */
package unnamed;

import de.greenrobot.dao.DaoException;

public class WeatherCodeEntity {

    public Long id;
    public Long mixId;
    public String description;

    private Long mixKey;
    private MixEntity mix;

    public transient DaoSession daoSession;

    public WeatherCodeEntity() {
    }

    public WeatherCodeEntity(Long id, Long mixId, String description) {
        this.id = id;
        this.mixId = mixId;
        this.description = description;
    }

    public MixEntity getMix() {
        Long mixId = this.mixId;
        // A reload happens only on first use or after mixId changes; without a session it throws
        // DaoException.
        if (mixKey == null || !mixKey.equals(mixId)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MixEntity mixNew = (MixEntity) daoSession.mixDao.load(mixId);
            synchronized (this) {
                mix = mixNew;
                mixKey = mixId;
            }
        }
        return mix;
    }
}

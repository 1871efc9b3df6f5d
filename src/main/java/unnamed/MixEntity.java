/*
 * Entity for a mix row that refers to up to three resource rows by id and loads each resource
 * lazily through the attached session's ResourcesDao. Each getter caches the loaded resource
 * together with the id it was loaded for. It reloads only when the id field has changed.
 */
package unnamed;

import de.greenrobot.dao.DaoException;

public class MixEntity {

    /**
     * The importer stores 0 for any resource slot missing from its line.
     */
    public Long id;
    public Long resource1Id;
    public Long resource2Id;
    public Long resource3Id;

    private Long resource1Key;
    private ResourceEntity resource1;
    private Long resource2Key;
    private ResourceEntity resource2;
    private Long resource3Key;
    private ResourceEntity resource3;

    /**
     * Must be set before the getters run, and it is excluded from Java serialization.
     */
    public transient DaoSession daoSession;

    public MixEntity() {
    }

    public MixEntity(Long id, Long resource1Id, Long resource2Id, Long resource3Id) {
        this.id = id;
        this.resource1Id = resource1Id;
        this.resource2Id = resource2Id;
        this.resource3Id = resource3Id;
    }

    public ResourceEntity getResource1() {
        // The id is read once into a local so that the check, the load and the cached key all use
        // the same value.
        Long resource1Id = this.resource1Id;
        if (resource1Key == null || !resource1Key.equals(resource1Id)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ResourceEntity resource1New = daoSession.resourcesDao.load(resource1Id);
            // The result and its key are stored together under the lock, so a reader synchronizing
            // on this entity sees a matching pair.
            synchronized (this) {
                resource1 = resource1New;
                resource1Key = resource1Id;
            }
        }
        return resource1;
    }

    public ResourceEntity getResource2() {
        Long resource2Id = this.resource2Id;
        if (resource2Key == null || !resource2Key.equals(resource2Id)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ResourceEntity resource2New = daoSession.resourcesDao.load(resource2Id);
            synchronized (this) {
                resource2 = resource2New;
                resource2Key = resource2Id;
            }
        }
        return resource2;
    }

    public ResourceEntity getResource3() {
        Long resource3Id = this.resource3Id;
        if (resource3Key == null || !resource3Key.equals(resource3Id)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ResourceEntity resource3New = daoSession.resourcesDao.load(resource3Id);
            synchronized (this) {
                resource3 = resource3New;
                resource3Key = resource3Id;
            }
        }
        return resource3;
    }

}

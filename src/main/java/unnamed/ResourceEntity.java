/*
 * Plain entity pairing a resource id with its name, as read by the resource importer and loaded by
 * MixEntity.
 */
package unnamed;

public class ResourceEntity {

    public Long id;
    public String name;

    public ResourceEntity() {
    }

    public ResourceEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

}

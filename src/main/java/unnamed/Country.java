/*
 * A plain holder of five public fields. The no-argument constructor leaves them all null, and the
 * other constructor sets all five in declaration order.
 */
package unnamed;

/**
 * One row of the COUNTRIES table.
 */
public class Country {

    public Long id;
    public String continentCode;
    public String continentName;
    public String countryIsoCode;
    public String countryName;

    public Country() {
    }

    public Country(Long id, String continentCode, String continentName, String countryIsoCode, String countryName) {
        this.id = id;
        this.continentCode = continentCode;
        this.continentName = continentName;
        this.countryIsoCode = countryIsoCode;
        this.countryName = countryName;
    }

}

/*
 * Enum of brand images; each constant keeps only its image name and drops the int argument.
 */
package unnamed;

public enum BrandImage {
   LOGO(0, "ic_brand_logo");

   String imageName;

   BrandImage(int i, String imageName) {
      this.imageName = imageName;
   }
}

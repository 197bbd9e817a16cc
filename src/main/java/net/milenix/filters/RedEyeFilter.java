/*
 * Removes red eye around one chosen point of an image, changing the image in place. filter clamps
 * the centre, radius and gap, then walks outward from the centre's four neighbours, one walk per
 * direction, using checkEye to test whether the red area closes inside the radius. Only if all
 * four walks succeed does it repeat them with colorEye, which lowers red in the pixels it reaches,
 * and then recolour the centre. checkPixel ends branches by gap, image bounds and angular sector,
 * reading width, height and the centre that filter sets first.
 */
package net.milenix.filters;

import java.awt.image.BufferedImage;
import java.io.Serializable;

public class RedEyeFilter implements Serializable {

  private static final long serialVersionUID = -4523066380283659944L;
  /**
   * Search radius in pixels; a pixel whose squared distance from the centre exceeds radius squared
   * ends its branch.
   */
  private int radius = 20;

  /**
   * Ratios of red to green plus blue: above value1 times (g + b) red is replaced by green, at or
   * below value2 times (g + b) the pixel is kept, and between them red is blended toward green.
   */
  private double value1 = 1.0;
  private double value2 = 0.6;
  /**
   * Weight of value2 in colorEye's red test; at 0.5 it matches checkEye's midpoint, 0.8 times (g +
   * b) with the defaults.
   */
  private double valueFactor = 0.5;

  /**
   * Longest run of consecutive non-red pixels a branch may cross; a longer run ends the branch as
   * closed.
   */
  private int maxGap = 4;
  private int centerX = 0;
  private int centerY = 0;
  private int width = 0;
  private int height = 0;
    
  protected RedEyeFilter() {

  }

  public BufferedImage filter(BufferedImage bi) {
    width = bi.getWidth();
    height = bi.getHeight();

    if (centerX > width - 1) {
      centerX = width - 1;
    } else if (centerX < 0) {
      centerX = 0;
    }
    if (centerY > height - 1) {
      centerY = height - 1;
    } else if (centerY < 0) {
      centerY = 0;
    }

    if (radius < 0) {
      radius = 0;
    }
    if (maxGap < 0) {
      maxGap = 0;
    }

    boolean left, up, right, down;

    // Directions are numbered 0 left, 1 up, 2 right, 3 down, and each walk starts one pixel from
    // the centre with no gap.
    left = checkEye(bi, centerX - 1, centerY, 0, 0);
    up = checkEye(bi, centerX, centerY - 1, 1, 0);
    right = checkEye(bi, centerX + 1, centerY, 2, 0);
    down = checkEye(bi, centerX, centerY + 1, 3, 0);

    // Recolouring needs every direction to report a closed area, so red that reaches past the
    // radius anywhere leaves the image unchanged.
    if (left && up && right && down) {
      colorEye(bi, centerX - 1, centerY, 0, 0);
      colorEye(bi, centerX, centerY - 1, 1, 0);
      colorEye(bi, centerX + 1, centerY, 2, 0);
      colorEye(bi, centerX, centerY + 1, 3, 0);
    }

    // the center pixel itself is not visited by the traversals above; it is recoloured only
    // when they found the region closed
    int rgb = bi.getRGB(centerX, centerY);

    int alpha = (rgb & 0xff000000) >> 24;
    int r = (rgb & 0x00ff0000) >> 16;
    int g = (rgb & 0x0000ff00) >> 8;
    int b = (rgb & 0x000000ff);

    if (left && up && right && down && r > (g + b) * value2) {
      if (r > (g + b) * value1) {
        r = g;
      } else if (r > (g + b) * value2) {
        // With the defaults, g = 40 and b = 60 give thresholds 60 and 100; r = 80 gives factor (80
        // - 60) / (100 - 60) = 0.5 and new red 80·0.5 + 40·0.5 = 60, while r = 120 exceeds 100 and
        // becomes 40.
        double factor = (r - (g + b) * value2) / ((g + b) * value1 - (g + b) * value2);
        r = (int) (r * (1.0 - factor) + g * factor);
      }
      rgb = (alpha & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
      bi.setRGB(centerX, centerY, rgb);
    }

    return bi;
  }

  /**
   * Returns whether the red area reached from (x, y) closes within the radius. A pixel is red when
   * r exceeds (g + b) times the midpoint of value2 and value1; red resets the gap, anything else
   * adds one. Past the radius a red pixel fails and any other succeeds. Otherwise the pixel
   * succeeds when all its continued branches do, or when it was reached across a non-red pixel, so
   * a failure travels back only through a chain of red pixels.
   */
  protected boolean checkEye(BufferedImage bi, int x, int y, int direction, int gap) {

    int distX = centerX - x;
    int distY = centerY - y;

    int dist = (distX * distX) + (distY * distY);

    int newGap = 0;
        
    Boolean checkPixel = checkPixel(x, y, direction, gap);

    if (checkPixel != null) {
      return checkPixel.booleanValue();
    }

    int irgb = bi.getRGB(x, y);

    int r = (irgb & 0x00ff0000) >> 16;
    int g = (irgb & 0x0000ff00) >> 8;
    int b = (irgb & 0x000000ff);

    boolean redPixel = false;

    if (r > (g + b) * ((value2 * 0.5) + (value1 * 0.5))) {
      redPixel = true;
      newGap = 0;
    } else {
      newGap = gap + 1;
    }

    if (dist > radius * radius) {
      if (redPixel) {
        return false;
      } else {
        return true;
      }
    }

    // On its own axis (centre row for left and right, centre column for up and down) the walk goes
    // to both sides and one step further out; off the axis goLeft keeps it moving away from the
    // axis on one side only.
    boolean goCenter = (direction % 2 == 1 && x == centerX) || (direction % 2 == 0 && y == centerY);
    boolean goLeft = ((direction == 0 && (centerY - y < 0)) || (direction == 1 && (centerX - x > 0)) || (direction == 2 && (centerY - y > 0)) || (direction == 3 && (centerX - x < 0)));

    int sideX;
    int sideY;

    int stepX;
    int stepY;

    if (direction == 0) {
      sideX = 0;
      sideY = 1;

      stepX = -1;
      stepY = 0;
    } else if (direction == 1) {
      sideX = -1;
      sideY = 0;

      stepX = 0;
      stepY = -1;
    } else if (direction == 2) {
      sideX = 0;
      sideY = -1;

      stepX = 1;
      stepY = 0;
    } else {
      sideX = 1;
      sideY = 0;

      stepX = 0;
      stepY = 1;
    }

    boolean left = true;
    boolean main = true;
    boolean right = true;

    if (goLeft || goCenter) {
      left = checkEye(bi, x + sideX, y + sideY, direction, newGap);
    }

    if (goCenter) {
      main = checkEye(bi, x + stepX, y + stepY, direction, newGap);

    }
    if (!goLeft || goCenter) {
      right = checkEye(bi, x - sideX, y - sideY, direction, newGap);
    }

    boolean check = left && main && right;

    if (check) {
      return true;
    } else if (gap > 0) {
      return true;
    }
    return false;
  }

  /**
   * Returns Boolean.TRUE to close a branch before its pixel is read, or null to let the caller
   * read it and go on. Pixels on the centre's row or column skip the sector test.
   */
  protected Boolean checkPixel(int x, int y, int direction, int gap) {
    if (gap > maxGap) {
      return Boolean.TRUE;
    }
    if (x < 0 || y < 0 || x > width - 1 || y > height - 1) {
      return Boolean.TRUE;
    }
    if (x == centerX || y == centerY) {
      return null;
    }
    // make angle with origin at center point; 0 degress is right, and 90 degrees is top
    double angle = Math.toDegrees(Math.atan((double)(centerY - y) / (x - centerX)));
    // Integer division makes (x - centerX) / |x - centerX| equal 1 or -1, adding 0 or 180 degrees
    // to atan's result; the pixel at (centerX - 1, centerY + 1) gives 45 + 180 = 225, inside
    // direction 3's sector.
    angle = angle + (180) * (0.5 - (x - centerX) / (Math.abs(x - centerX)) * 0.5);
    if (angle < 0) {
      angle = 360.0 + angle;
    }
    // pixels outside the sector belonging to this direction are left to the other traversals
    if (!(((angle < 45) && (direction == 2)) || ((angle >= 45) && (angle <= 135) && (direction == 1)) || ((angle > 135) && (angle < 225) && (direction == 0)) || ((angle >= 225) && (angle <= 315) && (direction == 3)) || ((angle > 315) && (direction == 2)))) {
      return Boolean.TRUE;
    }
    return null;
  }

  /**
   * Repeats checkEye's walk but recolours; its red test weights value2 by valueFactor and value1
   * by the rest. A pixel is rewritten only after all its branches succeed, so changes run from the
   * far ends back toward the centre, and a pixel that succeeds only through a gap is left as it
   * is.
   */
  protected boolean colorEye(BufferedImage bi, int x, int y, int direction, int gap) {

    int distX = centerX - x;
    int distY = centerY - y;

    int dist = (distX * distX) + (distY * distY);

    int newGap = 0;
    Boolean checkPixel = checkPixel(x, y, direction, gap);

    if (checkPixel != null) {
      return checkPixel.booleanValue();
    }

    int rgb = bi.getRGB(x, y);

    int alpha = (rgb & 0xff000000) >> 24;
    int r = (rgb & 0x00ff0000) >> 16;
    int g = (rgb & 0x0000ff00) >> 8;
    int b = (rgb & 0x000000ff);

    boolean redPixel = false;

    if (r > (g + b) * ((value2 * valueFactor) + (value1 * (1.0 - valueFactor)))) {
      redPixel = true;
      newGap = 0;
    } else {
      newGap = gap + 1;
    }

    if (dist > radius * radius) {
      if (redPixel) {
        return false;
      } else {
        return true;
      }
    }

    boolean goCenter = (direction % 2 == 1 && x == centerX) || (direction % 2 == 0 && y == centerY);
    boolean goLeft = ((direction == 0 && (centerY - y < 0)) || (direction == 1 && (centerX - x > 0)) || (direction == 2 && (centerY - y > 0)) || (direction == 3 && (centerX - x < 0)));

    int sideX;
    int sideY;

    int stepX;
    int stepY;

    if (direction == 0) {
      sideX = 0;
      sideY = 1;

      stepX = -1;
      stepY = 0;
    } else if (direction == 1) {
      sideX = -1;
      sideY = 0;

      stepX = 0;
      stepY = -1;
    } else if (direction == 2) {
      sideX = 0;
      sideY = -1;

      stepX = 1;
      stepY = 0;
    } else {
      sideX = 1;
      sideY = 0;

      stepX = 0;
      stepY = 1;
    }

    boolean left = true;
    boolean main = true;
    boolean right = true;

    if (goLeft || goCenter) {
      left = colorEye(bi, x + sideX, y + sideY, direction, newGap);
    }

    if (goCenter) {
      main = colorEye(bi, x + stepX, y + stepY, direction, newGap);
    }

    if (!goLeft || goCenter) {
      right = colorEye(bi, x - sideX, y - sideY, direction, newGap);
    }
    boolean check = left && main && right;
        
    if (check) {
      if (r > (g + b) * value2) {
        if (r > (g + b) * value1) {
          r = g;
        } else if (r > (g + b) * value2) {
          double factor = (r - (g + b) * value2) / ((g + b) * value1 - (g + b) * value2);
          r = (int) (r * (1.0 - factor) + g * factor);
        }
        rgb = (alpha & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
        bi.setRGB(x, y, rgb);
      }
      return true;
    } else if (gap > 0) {
      return true;
    }

    return false;
  }

  public int getRadius() {
    return radius;
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }

  public int getX() {
    return centerX;
  }

  public void setX(int x) {
    centerX = x;
  }

  public int getY() {
    return centerY;
  }

  public void setY(int y) {
    centerY = y;
  }

  public double getValue1() {
    return value1;
  }

  public void setValue1(double value1) {
    this.value1 = value1;
  }

  public double getValue2() {
    return value2;
  }

  public void setValue2(double value2) {
    this.value2 = value2;
  }

  public int getMaxGap() {
    return maxGap;
  }

  public void setMaxGap(int maxGap) {
    this.maxGap = maxGap;
  }

  public double getValueFactor() {
    return valueFactor;
  }

  public void setValueFactor(double valueFactor) {
    this.valueFactor = valueFactor;
  }

  public int getCenterX() {
    return centerX;
  }

  public void setCenterX(int centerX) {
    this.centerX = centerX;
  }

  public int getCenterY() {
    return centerY;
  }

  public void setCenterY(int centerY) {
    this.centerY = centerY;
  }

  public int getWidth() {
    return width;
  }

  /**
   * filter overwrites width and height from the image on each call, so values set here do not
   * reach checkPixel.
   */
  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }
}

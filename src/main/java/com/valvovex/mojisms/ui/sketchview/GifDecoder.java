package com.valvovex.mojisms.ui.sketchview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Decodes a GIF file into one or more frames with their display delays.
 */
public class GifDecoder {

  /**
   * File read status: No errors.
   */
  public static final int STATUS_OK = 0;

  /**
   * File read status: Error decoding file (may be partially decoded)
   */
  public static final int STATUS_FORMAT_ERROR = 1;

  /**
   * File read status: Unable to open source.
   */
  public static final int STATUS_OPEN_ERROR = 2;

  private static class Frame {

    public Bitmap image;

    public int delay;

    public Frame(Bitmap image, int delay) {
      this.image = image;
      this.delay = delay;
    }
  }

  protected InputStream inputStream;

  protected int status;

  protected int screenWidth, screenHeight; // full image size

  protected boolean hasGlobalColorTable; // global color table flag

  protected int globalColorTableSize; // size of global color table

  protected int[] globalColorTable;   // global color table used

  protected int[] localColorTable;    // local color table

  protected int[] activeColorTable;   // active color table

  protected int backgroundColorIndex; // background color index

  protected int pixelAspect;          // pixel aspect ratio

  protected boolean hasLocalColorTable; // local color table flag

  protected boolean interlaced;       // interlace flag

  protected int localColorTableSize;  // local color table size

  protected byte[] block = new byte[256]; // current data block
  protected int blockSize = 0;          // block size

  // last graphic control extension info
  protected int disposalMethod = 0;
  // 0=no action; 1=leave in place; 2=restore to bg; 3=restore to prev
  protected int delay = 0;            // delay in milliseconds
  protected int transparentIndex;           // transparent color index
  protected boolean transparentFlag = false; // is there transparent color

  //    LZW decoder working arrays
  protected short[] codePrefix;             // prefix code
  protected byte[] codeSuffix;              // suffix code
  protected byte[] pixelStack;              // pixel stack
  protected byte[] indexPixels;               // current pixel array

  //    frames read from current file
  protected Vector<Frame> frames;
  protected int frameCount;

  protected int frameLeft;
  protected int frameTop;
  protected int frameWidth;
  protected int frameHeight;

  protected int lastFrameLeft;
  protected int lastFrameTop;
  protected int lastFrameWidth;
  protected int lastFrameHeight;


  protected int lastDisposalMethod = 0;

  protected Bitmap baseBitmap;

  protected Bitmap currentBitmap;

  protected int backgroundColor;

  protected int previousBackgroundColor;

  protected int loopCount = 1;   // iterations; 0 = repeat forever


  /**
   * Gets display duration for specified image.
   *
   * @param n int index of image
   * @return delay in milliseconds
   */
  public int getDelay(int n) {
    delay = -1;
    if ((n >= 0) && (n < frameCount)) {
      delay = frames.elementAt(n).delay;
    }
    return delay;
  }

  /**
   * Gets the number of frames read from file.
   *
   * @return frame count
   */
  public int getFrameCount() {
    return frameCount;
  }


  protected void buildFrameBitmap() {
    // expose destination image's pixels as int array
    int[] data = new int[screenWidth * screenHeight];

    int width = screenWidth;
    int height = screenHeight;

    // initialize
    if (lastDisposalMethod > 0) {
      if (lastDisposalMethod == 3) {
        // Image may require something other than the previous base
        // to do the restore, so check that here.
        final int prevIndex = frameCount - 2;
        if (prevIndex > 0) {
          baseBitmap = getFrame(prevIndex - 1);
        } else {
          baseBitmap = null;
        }
      }
      if (baseBitmap != null) {
        baseBitmap.getPixels(data, 0, width, 0, 0, width, height);
        if (lastDisposalMethod == 2) {
          // Clear destination area near the last frame position.
          int c = transparentFlag ? 0x00000000 : previousBackgroundColor;
          for (int i2 = 0; i2 < lastFrameHeight; i2++) {
            int row = lastFrameTop + i2;
            if (row >= height) {
              break;
            }
            int x2 = row * width + lastFrameLeft;
            int x2lim = x2 + lastFrameWidth;
            if ((row + 1) * width < x2lim) {
              x2lim = (row + 1) * width;
            }
            while (x2 < x2lim) {
              data[x2] = c;
              x2++;
            }
          }
        }
      }
    }
    int pass = 1;
    int inc = 8;
    int iline = 0;
    for (int i = 0; i < frameHeight; i++) {
      int line = i;
      if (interlaced) {
        if (iline >= frameHeight) {
          pass++;
          switch (pass) {
            case 2:
              iline = 4;
              break;
            case 3:
              iline = 2;
              inc = 4;
              break;
            case 4:
              iline = 1;
              inc = 2;
              break;
          }
        }
        line = iline;
        iline += inc;
      }
      line += frameTop;
      if (line < height) {
        int k = line * width;
        int dx = k + frameLeft;            // start of line in dest
        int dlim = dx + frameWidth;        // end of dest line
        if ((k + width) < dlim) {
          dlim = k + width;    // past dest edge
        }
        int sx = i * frameWidth;        // start of line in source
        while (dx < dlim) {
          // map color and insert in destination
          int index = ((int) indexPixels[sx++]) & 0xff;
          int color = activeColorTable[index];
          if (color != 0) {
            data[dx] = color;
          }
          dx++;
        }
      }
    }

    currentBitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_4444);
  }

  /**
   * Gets the image contents of frame n.
   *
   * @return Bitmap of the frame, or null if no frames were read.
   */
  public Bitmap getFrame(int n) {
    Bitmap im = null;
    if (frameCount > 0) {
      n = n % frameCount;
      im = frames.elementAt(n).image;
    }
    return im;
  }

  /**
   * Reads GIF content from a stream.
   *
   * @param is containing GIF file.
   * @return read status code (0 = no errors)
   */
  public int read(InputStream is) {
    init();
    if (is != null) {
      inputStream = is;
      readHeader();
      if (!hasError()) {
        readContents();
        if (frameCount < 0) {
          status = STATUS_FORMAT_ERROR;
        }
      }
    } else {
      status = STATUS_OPEN_ERROR;
    }
    try {
      is.close();
    } catch (Exception ignored) {
    }

    return status;
  }

  /**
   * Reads GIF content from the specified file.
   *
   * @param name String containing source
   * @return true if the file exists and was read
   */
  public boolean readFile(String name) {
    boolean read = false;
    File file = new File(name);
    if (file.exists()) {
      try {
        read(new FileInputStream(file));
        read = true;
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
    }
    return read;
  }

  /**
   * Decodes LZW image data into pixel array.
   */
  protected void decodePixels() {
    int nullCode = -1;
    int npix = frameWidth * frameHeight;
    int available,
        codeMask,
        codeSize,
        endOfInformationCode,
        inCode,
        oldCode,
        bits,
        code,
        count,
        i,
        datum,
        dataBitsCount,
        first,
        top,
        bi,
        pixelIndex;

    if ((indexPixels == null) || (indexPixels.length < npix)) {
      indexPixels = new byte[npix]; // allocate new pixel array
    }
    if (codePrefix == null) {
      codePrefix = new short[4096];
    }
    if (codeSuffix == null) {
      codeSuffix = new byte[4096];
    }
    if (pixelStack == null) {
      pixelStack = new byte[4096 + 1];
    }

    //  Initialize GIF data stream decoder
    dataBitsCount = readByte();
    if (dataBitsCount > 11) {
      status = STATUS_FORMAT_ERROR;
      return;
    }
    int clearCode = 1 << dataBitsCount;
    endOfInformationCode = clearCode + 1;
    available = clearCode + 2;
    oldCode = nullCode;
    codeSize = dataBitsCount + 1;
    codeMask = (1 << codeSize) - 1;
    for (code = 0; code < clearCode; code++) {
      codePrefix[code] = 0;
      codeSuffix[code] = (byte) code;
    }

    //  Decode GIF pixel stream
    datum = bits = count = first = top = pixelIndex = bi = 0;
    for (i = 0; i < npix; ) {
      if (top == 0) {
        if (bits < codeSize) {
          //  Load bytes until there are enough bits for a code
          if (count == 0) {
            // Read a new data block
            count = readBlock();
            if (count <= 0) {
              break;
            }
            bi = 0;
          }
          datum += (((int) block[bi]) & 0xff) << bits;
          bits += 8;
          bi++;
          count--;
          continue;
        }
        //  Get the next code
        code = datum & codeMask;
        datum >>= codeSize;
        bits -= codeSize;

        //  Interpret the code
        if ((code > available) || (code == endOfInformationCode)) {
          break;
        }
        if (code == clearCode) {
          //  Reset decoder
          codeSize = dataBitsCount + 1;
          codeMask = (1 << codeSize) - 1;
          available = clearCode + 2;
          oldCode = nullCode;
          continue;
        }
        if (oldCode == nullCode) {
          pixelStack[top++] = codeSuffix[code];
          oldCode = code;
          first = code;
          continue;
        }
        inCode = code;
        if (code == available) {
          pixelStack[top++] = (byte) first;
          code = oldCode;
        }
        while (code > clearCode) {
          pixelStack[top++] = codeSuffix[code];
          code = codePrefix[code];
        }
        first = ((int) codeSuffix[code]) & 0xff;

        //  Add a new string to the string table,
        if (available >= 4096) {
          break;
        }

        pixelStack[top++] = (byte) first;
        codePrefix[available] = (short) oldCode;
        codeSuffix[available] = (byte) first;
        available++;
        if (((available & codeMask) == 0) && (available < 4096)) {
          codeSize++;
          codeMask += available;
        }
        oldCode = inCode;
      }

      //  Pop a pixel off the pixel stack
      top--;
      indexPixels[pixelIndex++] = pixelStack[top];
      i++;
    }

    for (i = pixelIndex; i < npix; i++) {
      indexPixels[i] = 0;  // clear missing pixels
    }
  }

  /**
   * Returns true if an error was encountered during reading/decoding
   */
  protected boolean hasError() {
    return status != STATUS_OK;
  }

  /**
   * Initializes or re-initializes reader
   */
  protected void init() {

    status = STATUS_OK;
    frameCount = 0;
    frames = new Vector<Frame>();
    globalColorTable = null;
    localColorTable = null;
  }

  /**
   * Reads a single byte from the input stream.
   */
  protected int readByte() {
    int curByte = 0;
    try {
      curByte = inputStream.read();
    } catch (Exception e) {
      status = STATUS_FORMAT_ERROR;
    }

    return curByte;
  }

  /**
   * Reads next variable length block from input.
   *
   * @return number of bytes stored in "block"
   */
  protected int readBlock() {
    blockSize = readByte();
    int n = 0;
    if (blockSize > 0) {
      try {
        int count = 0;
        while (n < blockSize) {
          count = inputStream.read(block, n, blockSize - n);
          if (count == -1) {
            break;
          }
          n += count;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      if (n < blockSize) {
        status = STATUS_FORMAT_ERROR;
      }
    }
    return n;
  }

  /**
   * Reads color table as 24 RGB bit values.
   *
   * @param ncolors int number of colors to read
   * @return int array containing color table
   */
  protected int[] readColorTable(int ncolors) {
    int nbytes = 3 * ncolors;
    int[] tab = null;
    byte[] bits = new byte[nbytes];
    int count = 0;

    try {
      count = inputStream.read(bits);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (count < nbytes) {
      status = STATUS_FORMAT_ERROR;
    } else {
      tab = new int[256];    // max size to avoid bounds checks
      int i = 0;
      int j = 0;
      while (i < ncolors) {
        int r = ((int) bits[j++]) & 0xff;
        int g = ((int) bits[j++]) & 0xff;
        int b = ((int) bits[j++]) & 0xff;
        tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
      }
    }
    return tab;
  }

  /**
   * Main file parser.  Reads GIF content blocks.
   */
  protected void readContents() {
    // read GIF file content blocks
    boolean done = false;
    while (!(done || hasError())) {
      int code = readByte();
      switch (code) {

        case 0x2C: // image separator
          readImage();
          break;

        case 0x21: // extension
          code = readByte();
          switch (code) {
            case 0xf9: // graphics control extension
              readGraphicControl();
              break;

            case 0xff: // application extension
              readBlock();
              String app = "";
              for (int i = 0; i < 11; i++) {
                app += (char) block[i];
              }
              if (app.equals("NETSCAPE2.0")) {
                readNetscapeExtension();
              } else {
                skipBlocks(); // don't care
              }
              break;

            default: // uninteresting extension
              skipBlocks();
          }
          break;

        case 0x3b: // terminator
          done = true;
          break;

        default:
          status = STATUS_FORMAT_ERROR;
      }
    }
  }

  /**
   * Reads Graphics Control Extension values
   */
  protected void readGraphicControl() {
    readByte(); // block size
    int packed = readByte(); // packed fields
    disposalMethod = (packed & 0x1c) >> 2; // disposal method
    if (disposalMethod == 0) {
      disposalMethod = 1; // elect to keep old image if discretionary
    }
    transparentFlag = (packed & 1) != 0;
    delay = readShort() * 10; // delay in milliseconds
    transparentIndex = readByte(); // transparent color index
    readByte(); // block terminator
  }

  /**
   * Reads GIF file header information.
   */
  protected void readHeader() {
    String id = "";
    for (int i = 0; i < 6; i++) {
      id += (char) readByte();
    }
    if (!id.startsWith("GIF")) {
      status = STATUS_FORMAT_ERROR;
      return;
    }

    readLogicalScreen();
    if (screenWidth < 0 || screenHeight < 0
        || (long) screenWidth * screenHeight > Integer.MAX_VALUE) {
      status = STATUS_FORMAT_ERROR;
      return;
    }
    if (hasGlobalColorTable && !hasError()) {
      globalColorTable = readColorTable(globalColorTableSize);
      if (globalColorTable != null && backgroundColorIndex >= 0
          && backgroundColorIndex < globalColorTable.length) {
        backgroundColor = globalColorTable[backgroundColorIndex];
      }
    }
  }

  /**
   * Reads next frame image
   */
  protected void readImage() {
    frameLeft = readShort(); // (sub)image position & size
    frameTop = readShort();
    frameWidth = readShort();
    frameHeight = readShort();
    if (frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0
        || (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
      status = STATUS_FORMAT_ERROR;
    }
    int packed = readByte();
    hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table flag
    localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1); // 6-8 - local color table size
    interlaced = (packed & 0x40) != 0; // 2 - interlace flag
    if (hasLocalColorTable) { // read table
      localColorTable = readColorTable(localColorTableSize);
      activeColorTable = localColorTable;
    } else {
      activeColorTable = globalColorTable; // use global table
      if (backgroundColorIndex == transparentIndex) {
        backgroundColor = 0;
      }
    }
    int save = 0;
    boolean hasTransparency = transparentFlag && activeColorTable != null
        && transparentIndex >= 0 && transparentIndex < activeColorTable.length;
    if (hasTransparency) {
      save = activeColorTable[transparentIndex];
      activeColorTable[transparentIndex] = 0; // set transparent color if specified
    }

    if (activeColorTable == null) {
      status = STATUS_FORMAT_ERROR; // no color table defined
    }

    if (!hasError()) {
      decodePixels(); // decode pixel data
      skipBlocks();

      if (!hasError()) {
        frameCount++;
        currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);

        buildFrameBitmap(); // transfer pixel data to image
        frames.addElement(new Frame(currentBitmap, delay)); // add image to frame list

        if (hasTransparency) {
          activeColorTable[transparentIndex] = save;
        }

        resetFrameState();
      }
    }
  }

  /**
   * Reads Logical Screen Descriptor
   */
  protected void readLogicalScreen() {
    // logical screen size
    screenWidth = readShort();
    screenHeight = readShort();
    // packed fields
    int packed = readByte();
    hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
    globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size
    backgroundColorIndex = readByte(); // background color index
    pixelAspect = readByte(); // pixel aspect ratio
  }

  /**
   * Reads Netscape extension to obtain iteration count
   */
  protected void readNetscapeExtension() {
    do {
      readBlock();
      if (block[0] == 1) {
        // loop count sub-block
        int b1 = ((int) block[1]) & 0xff;
        int b2 = ((int) block[2]) & 0xff;
        loopCount = (b2 << 8) | b1;
      }
    } while ((blockSize > 0) && !hasError());
  }

  /**
   * Reads next 16-bit value, LSB first
   */
  protected int readShort() {
    // read 16-bit value, LSB first
    return readByte() | (readByte() << 8);
  }

  /**
   * Resets frame state for reading next image.
   */
  protected void resetFrameState() {
    lastDisposalMethod = disposalMethod;
    lastFrameLeft = frameLeft;
    lastFrameTop = frameTop;
    lastFrameWidth = frameWidth;
    lastFrameHeight = frameHeight;
    baseBitmap = currentBitmap;
    previousBackgroundColor = backgroundColor;
    disposalMethod = 0;
    transparentFlag = false;
    delay = 0;
    localColorTable = null;
  }

  /**
   * Skips variable length blocks up to and including
   * next zero length block.
   */
  protected void skipBlocks() {
    do {
      readBlock();
    } while ((blockSize > 0) && !hasError());
  }
}

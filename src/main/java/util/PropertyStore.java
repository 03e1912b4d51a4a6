/*
 * Reads named property sets from an archive and builds each into a PropertyValue with
 * PropertyReader. getProperty calls the subclass's openSource, then relies on the archive field,
 * returning null when no archive is open or the name is absent. Failures other than IOException
 * are wrapped in an IOException that names the failing phase, while getPropertyOfType turns read
 * errors and type mismatches into null. close releases the archive's stream and forgets the
 * archive.
 */
package util;

import archive.ArchiveEntry;
import archive.PropertyArchive;
import app.bytes.Logger;
import app.bytes.LoggerFactory;
import reader.PropertyReader;
import source.Source;
import value.PropertyValue;

import java.io.Closeable;
import java.io.IOException;

public abstract class PropertyStore implements Closeable {

    public static final Logger LOG = LoggerFactory.getLogger(PropertyStore.class);
    public boolean failed;
    public PropertyArchive archive;

    public abstract Source openSource();

    public final void close() {
        // The archive is dropped only after its stream is closed, so a second call does nothing.
        if(archive != null && archive.stream != null) {
            archive.stream.close();
            archive = null;
        }
    }


    public final PropertyValue getProperty(String sourceName) throws IOException {
        PropertyValue result;
        openSource();
        if(archive == null){
            return null;
        }
        // Tells which step failed: getting covers the lookup and entry read, creating covers
        // PropertyReader.read.
        String phase = "getting";
        try {
            if(!archive.contains(sourceName)){
                return null;
            }
            ArchiveEntry entry = PropertyArchive.readEntry(archive.getStream(sourceName));
            try{
                phase = "creating";
                result = PropertyReader.read(entry);
            }finally {
                // The entry is closed even when reading it throws.
                entry.close();
            }
            return result;
        }catch(IOException ex){
            // IOExceptions pass through unchanged, so only other exceptions get the phase message.
            throw ex;
        }catch(Exception ex){
            throw new IOException((new StringBuilder()).append("Error ").append(phase).append(" property set with name ").append(sourceName).toString(), ex);
        }
    }

    public final PropertyValue getPropertyOfType(String name, Class type) {
        // simple name of the requested type; the result is not used
        type.getName().substring(type.getName().lastIndexOf('.') + 1);
        try {
            PropertyValue result = getProperty(name);
            // isInstance is false for null, so a missing property also yields null.
            if(type.isInstance(result))
                return result;
        }catch (IOException ex){
            // a property that cannot be read is treated as missing
        }
        return null;
    }

}

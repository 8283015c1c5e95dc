package com.alvalin.android.shmudroid.repo.binding

import android.os.Parcel
import android.os.Parcelable
import com.alvalin.android.shmudroid.app.current
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.io.Serializable

data class Product(val data:Data, val type:Type, val statsType:ALaef.StatsType):Parcelable{
    override fun describeContents(): Int =0;
    override fun writeToParcel(dest:Parcel,flags:Int){
        data.writeToParcel(dest,flags);
        dest.writeSerializable(type);
        dest.writeString(statsType.name);
    }

    data class Data(val files:List<File>,val runtime:ZonedDateTime):Parcelable{
        override fun describeContents(): Int =0;
        override fun writeToParcel(dest:Parcel,flags:Int){
            dest.writeInt(files.size);
            files.forEach {  file -> file.writeToParcel(dest,flags); };
            dest.writeSerializable(runtime);
        }

        data class File(val step:Int,val url:String):Parcelable{
            override fun describeContents(): Int =0;

            override fun writeToParcel(dest:Parcel,flags:Int){
                dest.writeInt(step);
                dest.writeString(url);
            }

            companion object{
                @JvmField val CREATOR=Creator();
            }

            class Creator: Parcelable.Creator<File>{
                override fun createFromParcel(parcel: Parcel): File = File(parcel.readInt(), parcel.readString()!!);

                override fun newArray(size:Int): Array<File?> = arrayOfNulls(size);
            }
        }

        companion object{
            @JvmField val CREATOR=Creator();
            val formatter= DateTimeFormatter.ofPattern("dd/MM/yy HH:mm zzz",current.locale());
        }

        class Creator: Parcelable.Creator<Data>{
            // Files are written as a count followed by each entry
            override fun createFromParcel(parcel: Parcel): Data = Data(
                mutableListOf<File>().apply {
                    repeat(parcel.readInt()){ add(File.CREATOR.createFromParcel(parcel)); }
                },
                parcel.readSerializable() as ZonedDateTime
            );

            override fun newArray(size:Int): Array<Data?> = arrayOfNulls(size);
        }
    }

    sealed class Type(open val statsTypeOptions:List<ALaef.StatsType>): Serializable{
        data class EPS_NEBUL(override val statsTypeOptions:List<ALaef.StatsType>):Type(statsTypeOptions)
        data class EPS_PREC(override val statsTypeOptions:List<ALaef.StatsType>):Type(statsTypeOptions)
        data class EPS_SNOW(override val statsTypeOptions:List<ALaef.StatsType>):Type(statsTypeOptions)
        data class EPS_TEMP(override val statsTypeOptions:List<ALaef.StatsType>):Type(statsTypeOptions)
        data class EPS_WIND(override val statsTypeOptions:List<ALaef.StatsType>):Type(statsTypeOptions)
        data class PRB_PREC(override val statsTypeOptions:List<ALaef.StatsType>):Type(statsTypeOptions)
        data class PRB_GWIND(override val statsTypeOptions:List<ALaef.StatsType>):Type(statsTypeOptions)
        data class x_PREC(override val statsTypeOptions:List<ALaef.StatsType>):Type(statsTypeOptions)
    }

    companion object{
        @JvmField val CREATOR=Creator();
    }

    class Creator:Parcelable.Creator<Product>{
        override fun createFromParcel(parcel:Parcel) = Product(
            Data.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as Type,
            enumValueOf<ALaef.StatsType>(parcel.readString()!!)
        );

        override fun newArray(size:Int): Array<Product?> = arrayOfNulls(size);
    }
}

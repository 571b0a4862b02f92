/*
 * Data-binding model behind a details dialog. setMediaData copies a MediaModel's title, image,
 * rating, description, genre line and people, and reads content tags for context, theme, tone and
 * target audience. Most items are kept twice: once as plain text, and once as a SpannableString
 * from buildSpan whose label, such as "Theme: ", is drawn bold through CustomTypefaceSpan. Setters
 * call notifyPropertyChanged so bound views refresh. Only the plain text fields and the genre line
 * go into a Parcel, in a fixed order that the Parcel constructor reads back.
 */
package com.zendenor.play.detail.more_details.more_detail_dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.BaseObservable;

import com.syrabex.play.altplayer.models.MediaModel;
import com.zendenor.play.detail.model.entity.ContentTags;
import com.syrabex.play.rest.model.content.Language;
import com.zendenor.play.rest.model.content.MediaDetails;
import com.zendenor.play.utils.AppLogger;
import com.syrabex.play.utils.LocalizedStrings;
import com.lanvevan.alt.R;

import java.util.List;

public class MoreDetailDialogModel extends BaseObservable implements Parcelable {

    /**
     * Plain text values; apart from genreLanguage, these are the only fields writeToParcel keeps.
     */
    private String title,imgUrl,year,descriptionText,cast,directors,ageRatingConcate, context,
            theme,toneAndImpact,
            targetAudience, advisory;
    private CharSequence genreLanguage;

    /**
     * Styled versions of the text fields. They start as "" so bindings show empty text until
     * setMediaData runs, and they are never parcelled.
     */
    private CharSequence starring ="" ,
            director ="",
            descriptionSpan="",
            advisorySpan="",
            contextSpan="",
            themeSpan="",
            targetAudienceSpan="",
            toneAndImpactSpan="";

    /**
     * Factory the framework uses to rebuild the model through the Parcel constructor.
     */
    public static final Creator<MoreDetailDialogModel> CREATOR = new Creator<MoreDetailDialogModel>() {
        @Override
        public MoreDetailDialogModel createFromParcel(Parcel in) {
            return new MoreDetailDialogModel(in);
        }

        @Override
        public MoreDetailDialogModel[] newArray(int size) {
            return new MoreDetailDialogModel[size];
        }
    };

    public MoreDetailDialogModel() {
    }

    public String getCast() {
        return cast;
    }

    public CharSequence getGenreLanguage() {
        return genreLanguage;
    }

    public String getAdvisory() {
        return advisory;
    }

    public CharSequence getAdvisorySpan() {
        return advisorySpan;
    }

    public CharSequence getContextSpan() {
        return contextSpan;
    }

    public CharSequence getDescriptionSpan() {
        return descriptionSpan;
    }

    public String getAgeRatingConcate() {
        return ageRatingConcate;
    }

    public String getContext() {
        return context;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getDirector() {
        return director;
    }

    public CharSequence getStarring() {
        return starring;
    }

    public CharSequence getTargetAudienceSpan() {
        return targetAudienceSpan;
    }

    public CharSequence getThemeSpan() {
        return themeSpan;
    }

    public CharSequence getToneAndImpactSpan() {
        return toneAndImpactSpan;
    }

    public String getDirectors() {
        return directors;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getTargetAudience() {
        return targetAudience;
    }

    public String getTheme() {
        return theme;
    }

    public String getToneAndImpact() {
        return toneAndImpact;
    }


    public String getYear() {
        return year;
    }


    /**
     * Each setter stores its value and then calls notifyPropertyChanged with a binding id, so
     * views observing this BaseObservable refresh.
     */
    public void setAgeRatingConcate(String ageRatingConcate) {
        this.ageRatingConcate = ageRatingConcate;
        notifyPropertyChanged(9);
    }


    public void setContext(String context) {
        this.context = context;
        notifyPropertyChanged(38);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        notifyPropertyChanged(88);
    }


    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(183);
    }

    public void setCast(String cast) {
        this.cast = cast;
        notifyPropertyChanged(5);
    }

    public void setGenreLanguage(SpannableString genreLanguage) {
        this.genreLanguage = genreLanguage;
        notifyPropertyChanged(8);
    }

    public void setTargetAudience(String targetAudience) {
        this.targetAudience = targetAudience;
        notifyPropertyChanged(179);
    }

    public void setTheme(String theme) {
        this.theme = theme;
        notifyPropertyChanged(180);
    }

    public void setToneAndImpact(String toneAndImpact) {
        this.toneAndImpact = toneAndImpact;
        notifyPropertyChanged(184);
    }

    public void setYear(String year) {
        this.year = year;
        notifyPropertyChanged(194);
    }

    public void setAdvisory(String advisory) {
        this.advisory = advisory;
        notifyPropertyChanged(37);
    }

    public void setAdvisorySpan(SpannableString advisorySpan) {
        this.advisorySpan = advisorySpan;
        notifyPropertyChanged(50);
    }

    public void setContextSpan(SpannableString contextSpan) {
        this.contextSpan = contextSpan;
        notifyPropertyChanged(47);
    }

    public void setDescriptionSpan(SpannableString descriptionSpan) {
        this.descriptionSpan = descriptionSpan;
        notifyPropertyChanged(50);
    }

    public void setDirector(SpannableString director) {
        this.director = director;
        notifyPropertyChanged(50);
    }

    public void setStarring(SpannableString starring) {
        this.starring = starring;
        notifyPropertyChanged(50);
    }

    public void setTargetAudienceSpan(SpannableString targetAudienceSpan) {
        this.targetAudienceSpan = targetAudienceSpan;
        notifyPropertyChanged(51);
    }

    public void setThemeSpan(SpannableString themeSpan) {
        this.themeSpan = themeSpan;
        notifyPropertyChanged(52);
    }

    public void setToneAndImpactSpan(SpannableString toneAndImpactSpan) {
        this.toneAndImpactSpan = toneAndImpactSpan;
        notifyPropertyChanged(53);
    }

    public void setDirectors(String directors) {
        this.directors = directors;
        notifyPropertyChanged(54);

    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        notifyPropertyChanged(106);
    }

    /**
     * A null mediaModel leaves every field untouched, and only the log line runs. Inside this
     * method, context is the Context parameter used to load the label font, and the field of the
     * same name is reached as this.context.
     */
    public void setMediaData(MediaModel mediaModel, List<Language> audioLanguages,
                             ContentTags contentTags, Context context, int leadSpace) {


        if(mediaModel!=null){
        this.title = mediaModel.getTitle();
        this.imgUrl = mediaModel.getImgUrl();
        this.ageRatingConcate = mediaModel.ageRatingConcate;
        // Each tag has its "ott_…-" prefix removed and the rest trimmed. For example, "ott_Theme-
        // Friendship" gives theme "Friendship" and span "Theme: Friendship". When two tags of the
        // same kind appear the later one wins, and tags matching none of the four kinds are
        // ignored.
        if(contentTags!=null && contentTags.getTags()!=null && !contentTags.getTags().isEmpty()){
            for(String name : (contentTags.getTags())){
                // Matching is by substring in this order and stops at the first hit, so a tag
                // containing several markers is filed under the earliest one.
                if(name.contains("ott_Context")){
                    this.context = name.replace("ott_Context-", "")
                            .trim();
                    setContextSpan(buildSpan(name.replace("ott_Context-", "")
                            .trim(), "Context: ",context));
                }else if(name.contains("ott_Theme")){
                    this.theme = name.replace("ott_Theme-", "").trim();

                    setThemeSpan(buildSpan(name.replace("ott_Theme-", "").trim(), "Theme: ",
                            context));
                }else if(name.contains("ott_Tone and impact")){
                    this.toneAndImpact = name.replace("ott_Tone and impact-", "")
                            .trim();


                    setToneAndImpactSpan(buildSpan(name.replace("ott_Tone and impact-", "")
                            .trim(), "Tone and Impact: ",context));

                } else if (name.contains("ott_Target Audience")){
                    this.targetAudience = name.replace("ott_Target Audience-", "")
                            .trim();
                    setTargetAudienceSpan(buildSpan(name.replace("ott_Target Audience-", "")
                            .trim(), "Target Audience: ",context));

                }
            }
        }

        // Advisory and description are set even when missing; buildSpan then yields just the
        // label, e.g. "Content Advisory: ".
        setAdvisory(mediaModel.advisory);
        setAdvisorySpan(buildSpan(mediaModel.advisory,"Content Advisory: ", context));
        // The description comes from the "default" entry of the long descriptions map, cast to
        // String.
        setDescriptionText((String) mediaModel.getLongDescriptions().get("default"));
        setDescriptionSpan(buildSpan((String) mediaModel.getLongDescriptions().get("default"),
                "Description: ", context));
        String formattedLanguageOptions = getLanguageOptionsString(audioLanguages);


        this.genreLanguage = mediaModel.getConcatenatedGenreLanguage();
        // Replaces the last " • " segment with the language text, e.g. "Drama • Hindi" becomes
        // "Drama • Available in Hindi"; with no separator, the language text is appended.
        if(formattedLanguageOptions!=null &&  this.genreLanguage!=null ) {
            StringBuilder stringBuilder = new StringBuilder(this.genreLanguage);
            int startIndex = stringBuilder.lastIndexOf(" • ");
            int endIndex = stringBuilder.length();
            if (startIndex < 0) {
                startIndex = endIndex;
            }
            stringBuilder.replace(startIndex, endIndex, " • " + formattedLanguageOptions);
            this.genreLanguage = stringBuilder.toString();
        }
            // Runs only when genreLanguage is set, since SpannableString would not accept null.
            if (this.genreLanguage != null) {
            // LeadingMarginSpan.Standard(leadSpace, 0) indents only the first line by leadSpace
            // pixels, and the span covers the whole text.
            SpannableString spannableString = new SpannableString(this.genreLanguage);
            spannableString.setSpan(new LeadingMarginSpan.Standard(leadSpace, 0),
                    0, this.genreLanguage.length(), 0);

            setGenreLanguage(spannableString);
            }

        // Details of the latest episode take priority over the title's own details; with neither,
        // year, cast and directors keep their previous values.
        if(mediaModel.getLatest_episode()!=null && mediaModel.getLatest_episode().getDetails()!=null){
            bindDetails(mediaModel.getLatest_episode().getDetails(), context);
        }else{
            if(mediaModel.getDetails()!=null){
                bindDetails(mediaModel.getDetails(), context);
            }
        }
       }
        // Also runs when mediaModel is null, in which case cast and directors may print as null.
        AppLogger.e("MoreDetailMode", "formattedCast "+cast+" formatteddirectors "+directors);

    }

    /**
     * Fills the year, the plain cast and director lists, and their "Starring: " and "Director: "
     * spans from one MediaDetails. Each name list is formatted twice, and both calls give the same
     * string.
     */
    private void bindDetails(MediaDetails details, Context context) {
        year = details.getYear();
        String formatteddirectors = getFormattedString(details.getDirectors());
        String cast = getFormattedString(details.getCasts());
        setCast(cast);
        setDirectors(formatteddirectors);
        setStarring(buildSpan(getFormattedString(details.getCasts()),"Starring: ",context));
        setDirector(buildSpan(getFormattedString(details.getDirectors()),"Director: ", context));
    }

    /**
     * Joins the names with ", ", skipping names that start with "*" or "#".
     */
    private String getFormattedString(String[] strings) {
        String cast;
        StringBuilder formatedstring = new StringBuilder();
        if (strings != null) {
            // index counts only the names kept, so ", " goes only between them. For example, {"A",
            // "*B", "C"} becomes "A, C", and a null array gives "".
            int index=0;
            for (String name : strings) {
                if (!(name.startsWith("*") ||name.startsWith("#"))){
                    if(index!=0) {
                        formatedstring.append(", ");
                    }
                    formatedstring.append(name);
                    index++;
                }
            }
        }

        cast = formatedstring.toString();
        return cast;
    }

    private SpannableString buildSpan(String withoutTag, String tag , Context context) {
        // A null value leaves only the label. Only the label, from 0 to tag.length(), gets the
        // bold font, and EXCLUSIVE_INCLUSIVE extends that font to text inserted right at the
        // label's end.
        SpannableString spannableString = new SpannableString(tag + (withoutTag == null ? "" : withoutTag));
        Typeface tf;
        // The font is loaded from resources on every call, once per span built.
        tf = ResourcesCompat.getFont(context, R.font.gothamhtfbold);
        CustomTypefaceSpan customTypefaceSpan =
                new CustomTypefaceSpan("", tf);
        spannableString.setSpan(customTypefaceSpan, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly. genreLanguage
        // goes through TextUtils so that parcelable spans, such as its leading margin, travel with
        // the text.
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeString(year);
        dest.writeString(descriptionText);
        TextUtils.writeToParcel(genreLanguage, dest, flags);
        dest.writeString(cast);
        dest.writeString(directors);
        dest.writeString(ageRatingConcate);
        dest.writeString(context);
        dest.writeString(theme);
        dest.writeString(toneAndImpact);
        dest.writeString(targetAudience);
        dest.writeString(advisory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields back in writeToParcel's order; the span fields are not restored and hold ""
     * again.
     */
    protected MoreDetailDialogModel(Parcel in) {
        title = in.readString();
        imgUrl = in.readString();
        year = in.readString();
        descriptionText = in.readString();
        genreLanguage= TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        cast = in.readString();
        directors = in.readString();
        ageRatingConcate = in.readString();
        context = in.readString();
        theme = in.readString();
        toneAndImpact = in.readString();
        targetAudience = in.readString();
        advisory = in.readString();
    }


    /**
     * Get the formatted String of the language options available for a content
     */
    private String getLanguageOptionsString(List<Language> audioLanguages) {
        String languageOptions = null;
        // More than one audio language gives the localized "languageOptions" string, and exactly
        // one gives "Available in" plus its name. A null or empty list gives null, which leaves
        // the genre line unchanged.
        if (audioLanguages != null) {
            if (audioLanguages.size() > 1) {
                languageOptions = LocalizedStrings.getString("languageOptions");
            } else if (audioLanguages.size() == 1) {
                languageOptions = "Available in " + audioLanguages.get(0).getName();
            }
        }

        return languageOptions;
    }
}
